/*
 * Walks from getContextNode through the nodes that getNext(node, contextNode) produces and keeps
 * the elements whose namespace URI code equals name's. getContextNode is the hook
 * DescendantNameSpaceAxis overrides to start past the context node. getFirst binds name to the
 * start node and must come before getNext. getSize repeats the walk on its own and caches the
 * count.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Node;

public class DescendantOrSelfNameSpaceAxis extends NodeSetImpl {
	final QName name;

	public DescendantOrSelfNameSpaceAxis(QName name) {
		this.name = name;
	}

	@Override
	public NodeSetImpl copy() {
		return new DescendantOrSelfNameSpaceAxis(name);
	}

	@Override
	public Node getFirst() {
		currentPosition = 0;
		currentNode = getContextNode();
		name.setContextNode(currentNode);
		return advanceToNamespaceMatch();
	}

	@Override
	public Node getNext() {
		currentNode = getNext(currentNode);
		return advanceToNamespaceMatch();
	}

	@Override
	public int getSize() {
		if (size == -1) {
			size = 0;
			Node node = getContextNode();
			if (node != null) {
				name.setContextNode(node);
				do {
					if ((node.getNodeType() == Node.ELEMENT_NODE) && (XMLParser.getNamespaceURICode(node) == name.getNamespaceUriCode())) {
						++size;
					}
					node = getNext(node);
				} while (node != null);
			}
		}
		return size;
	}

	Node getContextNode() {
		return context.getNode();
	}

	/**
	 * Every step passes the original context node, not the current one, as the second argument.
	 */
	Node getNext(Node node) {
		return getNext(node, context.getNode());
	}

	private Node advanceToNamespaceMatch() {
		while (currentNode != null) {
			if ((currentNode.getNodeType() == Node.ELEMENT_NODE) && (XMLParser.getNamespaceURICode(currentNode) == name.getNamespaceUriCode())) {
				context.registerReferencedNode(currentNode);
				++currentPosition;
				return currentNode;
			}
			currentNode = getNext(currentNode);
		}
		return currentNode;
	}
}
