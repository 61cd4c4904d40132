// Stand-in for the XML database: an XML document held in memory as a Xerces DOM document.
package com.xhive.core.impl;

import com.xhive.dom.interfaces.XhiveDocumentIf;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.as.ASModel;

public class DocumentNodeImpl extends LibraryChildImpl implements XhiveDocumentIf {

    DocumentNodeImpl(MemoryDatabase database) {
        super(database);
    }

    @Override
    public Element createElement(String tagName) throws DOMException {
        return new ElementNodeImpl(this, null, tagName);
    }

    @Override
    public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException {
        return new ElementNodeImpl(this, namespaceURI, qualifiedName);
    }

    /** Documents are stored without validation here, so no schema model is active. */
    public ASModel getActiveASModel() {
        return null;
    }
}
