/*
 * Following-sibling variant that keeps nodes of one DOM node type; asking for TEXT_NODE also
 * accepts CDATA sections, so both kinds of character data count as text.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class FollowingSiblingTypeAxis extends FollowingSiblingNodeAxis {
	
	private final short nodeType;
	
	public FollowingSiblingTypeAxis(short nodeType) {
		super();
		this.nodeType = nodeType;
	}
	
	@Override
	public NodeSetImpl copy() {
		return new FollowingSiblingTypeAxis(nodeType);
	}

	@Override
	boolean matches(Node node) {
		short type = node.getNodeType();
		return type == nodeType || (nodeType == Node.TEXT_NODE && type == Node.CDATA_SECTION_NODE);
	}
}
