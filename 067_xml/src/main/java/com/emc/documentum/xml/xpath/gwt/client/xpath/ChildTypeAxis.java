/*
 * Iterates the children of the context node whose node type equals nodeType, in sibling order;
 * when nodeType is TEXT_NODE, CDATA section children match too. getFirst resets the walk and
 * getNext continues from currentNode, so getFirst must come first. getSize counts matches in its
 * own pass and caches the result in size, where -1 means not yet counted.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class ChildTypeAxis extends NodeSetImpl {
	private final short nodeType;

	public ChildTypeAxis(short nodeType) {
		this.nodeType = nodeType;
	}

	@Override
	public NodeSetImpl copy() {
		return new ChildTypeAxis(nodeType);
	}

	@Override
	public Node getFirst() {
		currentPosition = 0;
		currentNode = context.getNode().getFirstChild();
		return advanceToMatchingType();
	}

	@Override
	public Node getNext() {
		currentNode = currentNode.getNextSibling();
		return advanceToMatchingType();
	}

	@Override
	public int getSize() {
		if (size == -1) {
			size = 0;
			Node childNode = context.getNode().getFirstChild();
			while (childNode != null) {
				short type = childNode.getNodeType();
				if (type == nodeType || (nodeType == Node.TEXT_NODE && type == Node.CDATA_SECTION_NODE)) {
					++size;
				}
				childNode = childNode.getNextSibling();
			}
		}
		return size;
	}

	private Node advanceToMatchingType() {
		while (currentNode != null) {
			short type = currentNode.getNodeType();
			if (type == nodeType || (nodeType == Node.TEXT_NODE && type == Node.CDATA_SECTION_NODE)) {
				context.registerReferencedNode(currentNode);
				++currentPosition;
				return currentNode;
			}
			currentNode = currentNode.getNextSibling();
		}
		return currentNode;
	}
}
