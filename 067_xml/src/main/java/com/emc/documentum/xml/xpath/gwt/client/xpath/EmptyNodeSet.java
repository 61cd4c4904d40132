/*
 * A node set with no members: first, next and minimum lookups all return null, the size is zero,
 * and copy hands back this same instance.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class EmptyNodeSet extends NodeSetImpl {
	
	@Override
	public NodeSetImpl copy() {
		return this;
	}
	
	@Override
	public Node getFirst() {
		return null;
	}
	
	@Override
	public Node getNext() {
		return null;
	}

	@Override
	public Node getMin() {
		return null;
	}

	@Override
	public int getSize() {
		return 0;
	}
	
}
