/*
 * Parent axis with a name test: the only candidate is the context node's parent, reached through
 * XPathUtils.oneUp within the absolute root. The parent matches when it is an element with the
 * QName's local part and namespace URI. name is given the candidate node before its parts are
 * read. getFirst registers a match with the context, and matches is overridden by
 * ParentNameSpaceAxis.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class ParentNameAxis extends NodeSetImpl {

	final QName name;

	public ParentNameAxis( QName arg ) {
		this.name = arg;
	}

	public NodeSetImpl copy() {
		return new ParentNameAxis(name);
	}

	public int getSize() {
		// Computed on first use and kept until setContext resets size to -1.
		if (size == -1) {
			size = 0;

			Node cNode = XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
			if ( cNode == null )
				return size;

			name.setContextNode(cNode);

			if (cNode.getNodeType() == Node.ELEMENT_NODE && 
					XPathUtils.isEqual(cNode.getLocalName(), name.getLocalPart()) && 
					XPathUtils.isEqual(cNode.getNamespaceURI(), name.getNamespaceUri())) {
				size = 1;
			}
		}

		return size;
	}

	public Node getFirst() {
		currentPosition = 0;
		currentNode = XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
		if (currentNode == null)
			return null;

		name.setContextNode(currentNode);

		if (matches()) {
			context.registerReferencedNode(currentNode);
			currentPosition++;
		}
		else
			currentNode = null;
		return currentNode;
	}

	/**
	 * A parent axis holds at most one node, so there is never a next one.
	 */
	public Node getNext() {
		currentNode = null;
		return currentNode;
	}

	/**
	 * Reads currentNode, so it is valid only after getFirst has set it to a non-null node.
	 */
	boolean matches() {
		return currentNode.getNodeType() == Node.ELEMENT_NODE &&
			XPathUtils.isEqual(currentNode.getLocalName(), name.getLocalPart()) &&
			XPathUtils.isEqual(currentNode.getNamespaceURI(), name.getNamespaceUri());
	}

}
