/*
 * Preceding-sibling axis that matches elements whose namespace code equals the name's, whatever
 * their local name. The inherited initWithContextNode gives the name the context node.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Node;

public class PrecedingSiblingNameSpaceAxis extends PrecedingSiblingNameAxis {

    public PrecedingSiblingNameSpaceAxis(QName name) {
        super(name);
    }

    public NodeSetImpl copy() {
        return new PrecedingSiblingNameSpaceAxis(name);
    }

    @Override
	boolean matches(Node node) {
        return node.getNodeType() == Node.ELEMENT_NODE
                && XMLParser.getNamespaceURICode(node) == name.getNamespaceUriCode();
    }
}
