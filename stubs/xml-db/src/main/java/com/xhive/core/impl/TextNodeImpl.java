// Stand-in for the XML database: a text node of an in-memory document (a Xerces text node).
package com.xhive.core.impl;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.TextImpl;

class TextNodeImpl extends TextImpl implements NodeValue {

    TextNodeImpl(CoreDocumentImpl owner, String data) {
        super(owner, data);
    }

    @Override
    public String toString() {
        return NodeValue.toXML(this);
    }
}
