/*
 * Preceding-sibling axis that keeps elements whose local-name and namespace codes equal the
 * qualified name's. initWithContextNode gives the name the context node before the base class
 * tests the siblings.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Node;

public class PrecedingSiblingNameAxis extends PrecedingSiblingNodeAxis {

    final QName name;

    public PrecedingSiblingNameAxis(QName name) {
        this.name = name;
    }

    public NodeSetImpl copy() {
        return new PrecedingSiblingNameAxis(name);
    }

    @Override
	void initWithContextNode() {
        name.setContextNode(context.getNode());
    }

    @Override
	boolean matches(Node node) {
        // A null node gives false.
        return node != null &&
               node.getNodeType() == Node.ELEMENT_NODE
                && XMLParser.getLocalNameCode(node) == name.getLocalPartCode()
                && XMLParser.getNamespaceURICode(node) == name.getNamespaceUriCode();
    }
}
