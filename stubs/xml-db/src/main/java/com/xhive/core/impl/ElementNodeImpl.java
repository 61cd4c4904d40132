// Stand-in for the XML database: an element of an in-memory document (a Xerces element); an XQuery
// value itself, and toString() is its XML.
package com.xhive.core.impl;

import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.dom.interfaces.XhiveElementIf;
import com.xhive.dom.interfaces.XhiveNamedNodeMapIf;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementNSImpl;
import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ElementNodeImpl extends ElementNSImpl implements XhiveElementIf, NodeValue {

    ElementNodeImpl(CoreDocumentImpl owner, String namespaceURI, String qualifiedName) {
        super(owner, namespaceURI, qualifiedName);
    }

    public XhiveSessionIf getSession() {
        return ((LibraryChildImpl) getOwnerDocument()).getSession();
    }

    /**
     * Xerces nodes print as "[name: value]"; here the element prints as its XML.
     */
    @Override
    public String toString() {
        return NodeValue.toXML(this);
    }

    public boolean hasAncestor(Node node) {
        for (Node p = getParentNode(); p != null; p = p.getParentNode()) {
            if (p == node) {
                return true;
            }
        }
        return false;
    }

    /**
     * Xerces hands back the element's own attribute map each time; here every call wraps it in a
     * new object.
     */
    @Override
    public XhiveNamedNodeMapIf getAttributes() {
        final NamedNodeMap map = super.getAttributes();
        return new XhiveNamedNodeMapIf() {
            public Node getNamedItem(String name) {
                return map.getNamedItem(name);
            }

            public Node setNamedItem(Node arg) throws DOMException {
                return map.setNamedItem(arg);
            }

            public Node removeNamedItem(String name) throws DOMException {
                return map.removeNamedItem(name);
            }

            public Node item(int index) {
                return map.item(index);
            }

            public int getLength() {
                return map.getLength();
            }

            public Node getNamedItemNS(String namespaceURI, String localName) {
                return map.getNamedItemNS(namespaceURI, localName);
            }

            public Node setNamedItemNS(Node arg) throws DOMException {
                return map.setNamedItemNS(arg);
            }

            public Node removeNamedItemNS(String namespaceURI, String localName) throws DOMException {
                return map.removeNamedItemNS(namespaceURI, localName);
            }
        };
    }
}
