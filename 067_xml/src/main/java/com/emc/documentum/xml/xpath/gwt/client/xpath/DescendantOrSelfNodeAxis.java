/*
 * Returns every node of the walk that begins at getContextNode and advances with getNext(node,
 * contextNode), with no filtering. getFirst, getNext and getSize are final, so subclasses change
 * only the start, through getContextNode. Each returned node is registered and raises
 * currentPosition, and getSize counts the same walk once and caches it.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class DescendantOrSelfNodeAxis extends NodeSetImpl {

	@Override
	public NodeSetImpl copy() {
		return new DescendantOrSelfNodeAxis();
	}

	Node getContextNode() {
		return context.getNode();
	}

	@Override
	public final Node getFirst() {
		currentPosition = 0;
		currentNode = getContextNode();
		return registerCurrentNode();
	}

	@Override
	public final Node getNext() {
		currentNode = getNext(currentNode, context.getNode());
		return registerCurrentNode();
	}

	@Override
	public final int getSize() {
		if (size == -1) {
			size = 0;
			Node node = getContextNode();
			while (node != null) {
				++size;
				node = getNext(node, context.getNode());
			}
		}
		return size;
	}

	private Node registerCurrentNode() {
		if (currentNode != null) {
			context.registerReferencedNode(currentNode);
			++currentPosition;
		}
		return currentNode;
	}
}
