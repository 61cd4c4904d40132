/*
 * Wraps a native document fragment as a node that can hold children. cloneNode wraps a native copy
 * with the same owner document, and createNodeListImpl builds the child list over this fragment.
 */
package com.emc.documentum.xml.gwt.client.xml.impl;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;

class DocumentFragmentImpl extends NodeWithChildrenImpl implements
        DocumentFragment {
    DocumentFragmentImpl(final JavaScriptObject element,
            final DocumentImpl ownerDocument) {
        super(element, ownerDocument, Node.DOCUMENT_FRAGMENT_NODE);
    }

    public Node cloneNode(boolean deep) {
        final JavaScriptObject jso = XMLParserImplProxy.cloneNode(getJsObject(), deep);
        return new DocumentFragmentImpl(jso, ownerDocument);
    }

    @Override
    protected final NodeListImpl createNodeListImpl() {
        return new NodeListImpl(this);
    }
}
