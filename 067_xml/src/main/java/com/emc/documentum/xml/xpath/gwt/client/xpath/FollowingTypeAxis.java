/*
 * Following-axis variant that keeps nodes of one DOM node type; asking for TEXT_NODE also accepts
 * CDATA sections.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class FollowingTypeAxis extends FollowingNodeAxis {
	
	private final short nodeType;
	
	public FollowingTypeAxis(short nodeType) {
		super();
		this.nodeType = nodeType;
	}

	@Override
	public NodeSetImpl copy() {
		return new FollowingTypeAxis(nodeType);
	}

	@Override
	boolean matches(Node node) {
		short type = node.getNodeType();
		return type == nodeType || (nodeType == Node.TEXT_NODE && type == Node.CDATA_SECTION_NODE);
	}
}
