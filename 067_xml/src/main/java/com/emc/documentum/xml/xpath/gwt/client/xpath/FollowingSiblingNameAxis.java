/*
 * Iterates the context node's following sibling elements that have the QName's namespace and local
 * name. The first is found by DomUtils.getNextSiblingElementNS and later ones by
 * getNextSiblingElementWithSameName, starting from the last one found. Attributes, namespace nodes
 * and the absolute root give an empty set.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xpath.gwt.client.dom.NamespaceNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FollowingSiblingNameAxis extends NodeSetImpl {
	
	private final QName name;
	/**
	 * Last sibling element found; getNext continues from it, so getFirst must run first.
	 */
	private Element currentSibling;
	
	public FollowingSiblingNameAxis(QName name) {
		super();
		this.name = name;
	}
	
	@Override
	public NodeSetImpl copy() {
		return new FollowingSiblingNameAxis(name);
	}

	@Override
	public Node getFirst() {
		currentPosition = 0;
		short nodeType = context.getNode().getNodeType();
		if (nodeType == Node.ATTRIBUTE_NODE || nodeType == NamespaceNode.NAMESPACE_NODE ||
				context.getNode().equals(context.getAbsoluteRoot())) {
			currentNode = null;
		} else {
			currentSibling = DomUtils.getNextSiblingElementNS(context.getNode(), name.getNamespaceUri(), name.getLocalPart());
			return selectCurrentSibling();
		}
		return currentNode;
	}

	@Override
	public Node getNext() {
		// Only siblings with the same name as the current one are visited, so the initial name
		// test carries over without being checked again.
		currentSibling = DomUtils.getNextSiblingElementWithSameName(currentSibling);
		return selectCurrentSibling();
	}

	@Override
	public int getSize() {
		if (size == -1) {
			size = 0;
			short nodeType = context.getNode().getNodeType();
			if (nodeType != Node.ATTRIBUTE_NODE && nodeType != NamespaceNode.NAMESPACE_NODE &&
					!context.getNode().equals(context.getAbsoluteRoot())) {
				Element sibling = DomUtils.getNextSiblingElementNS(context.getNode(), name.getNamespaceUri(), name.getLocalPart());
				while (sibling != null) {
					size += 1;
					sibling = DomUtils.getNextSiblingElementWithSameName(sibling);
				}
			}
		}
		return size;
	}

	/**
	 * Makes currentSibling the current node; a non-null one is registered with the context and
	 * counted, and null marks the end.
	 */
	private Node selectCurrentSibling() {
		currentNode = currentSibling;
		if (currentNode != null) {
			context.registerReferencedNode(currentNode);
			currentPosition += 1;
		}
		return currentNode;
	}
}
