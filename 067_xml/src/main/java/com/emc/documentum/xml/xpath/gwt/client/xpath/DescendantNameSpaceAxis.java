/*
 * Uses the same namespace match as its parent, but the walk starts one getNext step past the
 * context node instead of at it.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class DescendantNameSpaceAxis extends DescendantOrSelfNameSpaceAxis {

	public DescendantNameSpaceAxis(QName name) {
		super(name);
	}

	@Override
	public NodeSetImpl copy() {
		return new DescendantNameSpaceAxis(name);
	}

	@Override
	Node getContextNode() {
		return getNext(context.getNode(), context.getNode());
	}
}
