package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import java.util.Collections;
import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * A node-set function result of at most one node: empty when the node is null.
 */
class SingleNodeSet implements Iterable<Node>
{
	private final Node node;

	SingleNodeSet(Node node)
	{
		this.node = node;
	}

	public Iterator<Node> iterator()
	{
		if (node == null)
			return Collections.<Node>emptyList().iterator();
		return Collections.singletonList(node).iterator();
	}
}
