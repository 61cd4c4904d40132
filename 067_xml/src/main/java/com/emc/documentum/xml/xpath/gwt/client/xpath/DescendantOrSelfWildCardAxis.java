/*
 * Walks from getContextNode using getNext(node, contextNode) and returns the nodes accepted by
 * matches, which are elements by default. getFirst, getNext and getSize are final, so subclasses
 * change behaviour only by overriding getContextNode for the start and matches for the filter.
 * getFirst must run before getNext, and getSize counts in its own pass and caches the result.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class DescendantOrSelfWildCardAxis extends NodeSetImpl {

	@Override
	public NodeSetImpl copy() {
		return new DescendantOrSelfWildCardAxis();
	}

	Node getContextNode() {
		return context.getNode();
	}

	@Override
	public final Node getFirst() {
		currentPosition = 0;
		currentNode = getContextNode();
		return advanceToMatchingNode();
	}

	@Override
	public final Node getNext() {
		currentNode = getNext(currentNode, context.getNode());
		return advanceToMatchingNode();
	}

	@Override
	public final int getSize() {
		if (size == -1) {
			size = 0;
			Node node = getContextNode();
			while (node != null) {
				if (matches(node))
					++size;
				node = getNext(node, context.getNode());
			}
		}
		return size;
	}

	boolean matches(Node node) {
		return node.getNodeType() == Node.ELEMENT_NODE;
	}

	private Node advanceToMatchingNode() {
		while (currentNode != null) {
			if (matches(currentNode)) {
				context.registerReferencedNode(currentNode);
				++currentPosition;
				return currentNode;
			}
			currentNode = getNext(currentNode, context.getNode());
		}
		return currentNode;
	}
}
