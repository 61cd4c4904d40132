/*
 * Node-type walk that begins one getNext step past the context node rather than at the node
 * itself.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class DescendantTypeAxis extends DescendantOrSelfTypeAxis {

	public DescendantTypeAxis(short type) {
		super(type);
	}

	@Override
	public NodeSetImpl copy() {
		return new DescendantTypeAxis(mType);
	}

	@Override
	Node getContextNode() {
		return getNext(context.getNode(), context.getNode());
	}
}
