/*
 * Iterates the element children of the context node in sibling order, skipping text, comments and
 * other non-element nodes. getFirst restarts at the first child and getNext resumes after
 * currentNode. Each element returned is registered with the context and raises currentPosition.
 * getSize walks the children separately and caches the element count in size.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class ChildWildCardAxis extends NodeSetImpl {

	@Override
	public NodeSetImpl copy() {
		return new ChildWildCardAxis();
	}

	@Override
	public Node getFirst() {
		currentPosition = 0;
		currentNode = context.getNode().getFirstChild();
		return advanceToElement();
	}

	@Override
	public Node getNext() {
		currentNode = currentNode.getNextSibling();
		return advanceToElement();
	}

	@Override
	public int getSize() {
		if (size == -1) {
			size = 0;
			Node childNode = context.getNode().getFirstChild();
			while (childNode != null) {
				if (childNode.getNodeType() == Node.ELEMENT_NODE) {
					++size;
				}
				childNode = childNode.getNextSibling();
			}
		}
		return size;
	}

	private Node advanceToElement() {
		while (currentNode != null) {
			if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
				context.registerReferencedNode(currentNode);
				++currentPosition;
				return currentNode;
			}
			currentNode = currentNode.getNextSibling();
		}
		return currentNode;
	}
}
