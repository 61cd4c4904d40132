/*
 * Parent axis that only replaces the match test. The parent element counts when its namespace code
 * equals the name's, whatever its local name, and copy keeps the same QName.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Node;

/**
 * Parent axis matching only the namespace of the name.
 */
public class ParentNameSpaceAxis extends ParentNameAxis {

    public ParentNameSpaceAxis(QName name) {
        super(name);
    }

    public NodeSetImpl copy() {
        return new ParentNameSpaceAxis(name);
    }

    boolean matches(Node node) {
        return node.getNodeType() == Node.ELEMENT_NODE
                && XMLParser.getNamespaceURICode(node) == name.getNamespaceUriCode();
    }
}
