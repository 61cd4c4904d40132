/*
 * Preceding-sibling axis for a wildcard name test: only element siblings match, so text, comment
 * and instruction siblings are skipped.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class PrecedingSiblingWildCardAxis extends PrecedingSiblingNodeAxis {
    public NodeSetImpl copy() {
        return new PrecedingSiblingWildCardAxis();
    }

    @Override
	boolean matches(Node node) {
        return node.getNodeType() == Node.ELEMENT_NODE;
    }

}
