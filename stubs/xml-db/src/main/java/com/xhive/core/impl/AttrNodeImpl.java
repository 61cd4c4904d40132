// Stand-in for the XML database: an attribute of an in-memory document (a Xerces attribute).
package com.xhive.core.impl;

import org.apache.xerces.dom.AttrNSImpl;
import org.apache.xerces.dom.CoreDocumentImpl;

class AttrNodeImpl extends AttrNSImpl implements NodeValue {

    AttrNodeImpl(CoreDocumentImpl owner, String namespaceURI, String qualifiedName) {
        super(owner, namespaceURI, qualifiedName);
    }

    @Override
    public String toString() {
        return NodeValue.toXML(this);
    }
}
