/*
 * Works like DescendantOrSelfNodeAxis, but the walk begins one getNext step past the context node
 * rather than at it.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class DescendantNodeAxis extends DescendantOrSelfNodeAxis {

	@Override
	public NodeSetImpl copy() {
		return new DescendantNodeAxis();
	}

	@Override
	Node getContextNode() {
		return getNext(context.getNode(), context.getNode());
	}
}
