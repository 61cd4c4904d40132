/*
 * Iterates the element siblings after the context node, found one at a time by
 * DomUtils.getNextSiblingElement, and registers each with the context. Attributes, namespace nodes
 * and the absolute root give an empty set.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xpath.gwt.client.dom.NamespaceNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FollowingSiblingWildCardAxis extends NodeSetImpl {

	public FollowingSiblingWildCardAxis() {
		super();
	}

	@Override
	public NodeSetImpl copy() {
		return new FollowingSiblingWildCardAxis();
	}
	
	@Override
	public Node getFirst() {
		currentPosition = 0;
		short nodeType = context.getNode().getNodeType();
		if (nodeType == Node.ATTRIBUTE_NODE || nodeType == NamespaceNode.NAMESPACE_NODE ||
				context.getNode().equals(context.getAbsoluteRoot())) {
			currentNode = null;
		} else {
			// Seeded with the context node, so getNext starts at its next sibling element and
			// never returns the context node.
			currentNode = context.getNode();
			return getNext();
		}
		return currentNode;
	}

	@Override
	public Node getNext() {
		currentNode = DomUtils.getNextSiblingElement(currentNode);
		if (currentNode != null) {
			context.registerReferencedNode(currentNode);
			currentPosition += 1;
		}
		return currentNode;
	}

	@Override
	public int getSize() {
		// Counts by its own sibling walk and caches the result in size; -1 means not yet counted.
		if (size == -1) {
			size = 0;
			short nodeType = context.getNode().getNodeType();
			if (nodeType != Node.ATTRIBUTE_NODE && nodeType != NamespaceNode.NAMESPACE_NODE &&
					!context.getNode().equals(context.getAbsoluteRoot())) {
				Element sibling = DomUtils.getNextSiblingElement(context.getNode());
				while (sibling != null) {
					size += 1;
					sibling = DomUtils.getNextSiblingElement(sibling);
				}
			}
		}
		return size;
	}
}
