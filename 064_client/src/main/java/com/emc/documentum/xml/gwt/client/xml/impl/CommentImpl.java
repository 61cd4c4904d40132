/*
 * Wraps a native comment node. All data handling comes from CharacterDataImpl, and cloneNode wraps
 * a native copy in a new CommentImpl with the same owner document.
 */
package com.emc.documentum.xml.gwt.client.xml.impl;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import org.w3c.dom.Comment;
import org.w3c.dom.Node;

class CommentImpl extends CharacterDataImpl implements Comment {
    CommentImpl(final JavaScriptObject element, final DocumentImpl ownerDocument) {
        super(element, ownerDocument, Node.COMMENT_NODE);
    }

    public Comment cloneNode(boolean deep) {
        final JavaScriptObject jso = XMLParserImplProxy.cloneNode(getJsObject(), deep);
        return new CommentImpl(jso, ownerDocument);
    }
}
