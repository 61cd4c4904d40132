/*
 * Preceding axis that matches elements by namespace code alone, ignoring local names.
 * initWithContextNode again gives the name the context node.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Node;

public class PrecedingNameSpaceAxis extends PrecedingNameAxis {

    public PrecedingNameSpaceAxis(QName name) {
        super(name);
    }

    public NodeSetImpl copy() {
        return new PrecedingNameSpaceAxis(name);
    }

    @Override
	void initWithContextNode() {
        name.setContextNode(context.getNode());
    }

    boolean matches(Node node) {
        return node.getNodeType() == Node.ELEMENT_NODE
                && XMLParser.getNamespaceURICode(node) == name.getNamespaceUriCode();
    }
}
