/*
 * Wraps a native CDATA section node. It inherits all text behaviour from TextImpl and differs only
 * in its node type and in cloneNode, which wraps a native copy.
 */
package com.emc.documentum.xml.gwt.client.xml.impl;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Node;

class CDATASectionImpl extends TextImpl implements CDATASection {
    CDATASectionImpl(final JavaScriptObject element,
            final DocumentImpl ownerDocument) {
        super(element, ownerDocument, Node.CDATA_SECTION_NODE);
    }

    public Node cloneNode(final boolean deep) {
        final JavaScriptObject jso = XMLParserImplProxy.cloneNode(getJsObject(), deep);
        return new CDATASectionImpl(jso, ownerDocument);
    }
}
