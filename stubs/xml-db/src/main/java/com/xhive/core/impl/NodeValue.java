// Stand-in for the XML database: its document, element, text and attribute nodes are XQuery values
// themselves (a query's node items are the stored nodes), and a node's toString() is its XML.
package com.xhive.core.impl;

import com.xhive.query.interfaces.XhiveXQueryValueIf;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

interface NodeValue extends XhiveXQueryValueIf, Node {

    default boolean isNode() {
        return true;
    }

    default Node asNode() {
        return this;
    }

    /** The string value (a document's is its element's text). */
    default String asString() {
        Node node = this instanceof Document ? ((Document) this).getDocumentElement() : this;
        return node == null ? "" : node.getTextContent();
    }

    default boolean asBoolean() {
        return true;
    }

    default double asDouble() {
        try {
            return Double.parseDouble(asString().trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    default String getXQueryTypeName() {
        return "node()";
    }

    /** The node as XML (an attribute as name="value"), without an XML declaration. */
    static String toXML(Node node) {
        if (node instanceof Attr) {
            return node.getNodeName() + "=\"" + node.getNodeValue().replace("&", "&amp;").replace("\"", "&quot;") + "\"";
        }
        LSSerializer serializer = ((DOMImplementationLS) DOMImplementationImpl.getDOMImplementation()).createLSSerializer();
        serializer.getDomConfig().setParameter("xml-declaration", Boolean.FALSE);
        return serializer.writeToString(node);
    }
}
