/*
 * Narrows the inherited walk to nodes of type mType; asking for TEXT_NODE also accepts CDATA
 * sections, so both count as text.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class DescendantOrSelfTypeAxis extends DescendantOrSelfWildCardAxis {
	final short mType;

	public DescendantOrSelfTypeAxis(short type) {
		mType = type;
	}

	@Override
	public NodeSetImpl copy() {
		return new DescendantOrSelfTypeAxis(mType);
	}

	@Override
	boolean matches(Node node) {
		short type = node.getNodeType();
		return type == mType || (mType == Node.TEXT_NODE && type == Node.CDATA_SECTION_NODE);
	}
}
