/*
 * Namespace-test variant of the following axis: it reuses the DescendantOrSelfNameSpaceAxis
 * matching, but starts from getBase and walks with the absolute root as the bound.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class FollowingNameSpaceAxis extends DescendantOrSelfNameSpaceAxis {

	public FollowingNameSpaceAxis(QName name) {
		super(name);
	}
	
	@Override
	public NodeSetImpl copy() {
		return new FollowingNameSpaceAxis(name);
	}

	@Override
	Node getContextNode() {
		return getBase();
	}

	@Override
	Node getNext(Node node) {
		return getNext(node, context.getAbsoluteRoot());
	}

}
