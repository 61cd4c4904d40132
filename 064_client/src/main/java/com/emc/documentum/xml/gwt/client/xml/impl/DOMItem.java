/*
 * Pairs the native object held by DOMItemProxy with its owning document, which is kept in a
 * non-final field so it can change.
 */
package com.emc.documentum.xml.gwt.client.xml.impl;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.DOMItemProxy;

class DOMItem extends DOMItemProxy {
    DocumentImpl ownerDocument;

    protected DOMItem(final JavaScriptObject jso, final DocumentImpl ownerDocument) {
        super(jso);
        this.ownerDocument = ownerDocument;
    }
}
