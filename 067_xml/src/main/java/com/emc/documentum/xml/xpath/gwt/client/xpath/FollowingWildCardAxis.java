/*
 * Following-axis variant that keeps only element nodes, skipping text, comments and other node
 * types met on the walk.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class FollowingWildCardAxis extends FollowingNodeAxis {
	
	public FollowingWildCardAxis() {
		super();
	}

	@Override
	public NodeSetImpl copy() {
		return new FollowingWildCardAxis();
	}

	@Override
	protected boolean matches(Node node) {
		return node.getNodeType() == Node.ELEMENT_NODE;
	}
}
