package com.emc.documentum.xml.dds.gwt.server.internal;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * DOM helpers for serializing nodes to the client.
 */
public final class DOMUtil {

    private DOMUtil() {
    }

    /**
     * The node's position among its parent's children (0 for the first); 0 for a node without
     * parent or an attribute.
     */
    public static int getIndex(Node node) {
        int index = 0;
        if (node.getNodeType() != Node.ATTRIBUTE_NODE) {
            for (Node sibling = node.getPreviousSibling(); sibling != null && node.getParentNode() != null;
                    sibling = sibling.getPreviousSibling()) {
                index++;
            }
        }
        return index;
    }

    /** The value of the element's ID attribute (DTD or schema ID, or xml:id), or null. */
    public static String getIDValue(Element element) {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attribute = (Attr) attributes.item(i);
            if (attribute.isId() || "xml:id".equals(attribute.getName())) {
                return attribute.getValue();
            }
        }
        return null;
    }

    /** Whether the node has children and all of them are text (or CDATA). */
    public static boolean hasTextValueOnly(Node node) {
        if (!node.hasChildNodes()) {
            return false;
        }
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.TEXT_NODE && child.getNodeType() != Node.CDATA_SECTION_NODE) {
                return false;
            }
        }
        return true;
    }
}
