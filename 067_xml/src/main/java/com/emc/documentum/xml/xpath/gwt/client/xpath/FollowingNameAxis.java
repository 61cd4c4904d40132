/*
 * Iterates the nodes after the start node given by getBase, walking with the absolute root as the
 * bound, and keeps elements whose local-name and namespace codes equal the QName's. Each match is
 * registered with the context and counted in currentPosition. getSize repeats the walk on its own
 * and caches the count.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Node;

public class FollowingNameAxis extends NodeSetImpl {
	
	private final QName name;
	
	public FollowingNameAxis(QName name) {
		super();
		this.name = name;
	}
	
	@Override
	public NodeSetImpl copy() {
		return new FollowingNameAxis(name);
	}

	@Override
	public Node getFirst() {
		currentPosition = 0;
		// A null start leaves the set empty.
		currentNode = getBase();
		if (currentNode == null) {
			return null;
		} else {
			// Binds the name to the start node before its codes are compared.
			name.setContextNode(currentNode);
			return findNextNamed();
		}
	}

	@Override
	public Node getNext() {
		currentNode = getNext(currentNode);
		if (currentNode == null) {
			return null;
		} else {
			return findNextNamed();
		}
	}

	@Override
	public int getSize() {
		if (size == -1) {
			size = 0;
			Node node = getBase();
			if (node != null) {
				name.setContextNode(node);
				do {
					// Same test as findNextNamed, but it only counts and neither registers nodes
					// nor touches the iteration state.
					if (node.getNodeType() == Node.ELEMENT_NODE &&
						XMLParser.getLocalNameCode(node) == name.getLocalPartCode() &&
						XMLParser.getNamespaceURICode(node) == name.getNamespaceUriCode()) {
						size += 1;
					}
					node = getNext(node);
				} while (node != null);
			}
		}
		return size;
	}
	
	private Node findNextNamed() {
		for (;;) {
			// Needs a non-null currentNode; steps forward until a name match, which is registered
			// and counted, or returns null at the end.
			if (currentNode.getNodeType() == Node.ELEMENT_NODE &&
					XMLParser.getLocalNameCode(currentNode) == name.getLocalPartCode() &&
					XMLParser.getNamespaceURICode(currentNode) == name.getNamespaceUriCode()) {
				context.registerReferencedNode(currentNode);
				currentPosition += 1;
				return currentNode;
			} else {
				currentNode = getNext(currentNode);
				if (currentNode == null) {
					return currentNode;
				}
			}
		}
	}

	/**
	 * Walk step bounded by the context's absolute root.
	 */
	private Node getNext(Node node) {
		return getNext(node, context.getAbsoluteRoot());
	}
}
