// Stand-in for the XML database: an XML document held in memory as a Xerces DOM document, whose
// element, text and attribute nodes are the stand-in's (XQuery values, toString() their XML).
package com.xhive.core.impl;

import com.xhive.dom.interfaces.XhiveDocumentIf;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.w3c.dom.as.ASModel;

public class DocumentNodeImpl extends LibraryChildImpl implements XhiveDocumentIf, NodeValue {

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

    @Override
    public Text createTextNode(String data) {
        return new TextNodeImpl(this, data);
    }

    @Override
    public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException {
        return new AttrNodeImpl(this, namespaceURI, qualifiedName);
    }

    @Override
    public String toString() {
        return NodeValue.toXML(this);
    }

    /** Documents are stored without validation here, so no schema model is active. */
    public ASModel getActiveASModel() {
        return null;
    }
}
