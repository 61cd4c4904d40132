/*
 * Preceding-sibling axis filtered by DOM node type. A nodeType of TEXT_NODE also accepts CDATA
 * section siblings, but not the other way round.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class PrecedingSiblingTypeAxis extends PrecedingSiblingNodeAxis {

    private final short nodeType;

    public PrecedingSiblingTypeAxis(short nodeType) {
        this.nodeType = nodeType;
    }

    public NodeSetImpl copy() {
        return new PrecedingSiblingTypeAxis(nodeType);
    }

    @Override
	boolean matches(Node node) {
        final short type = node.getNodeType();
        return type == nodeType || (nodeType == Node.TEXT_NODE && type == Node.CDATA_SECTION_NODE);
    }

}
