/*
 * Parent axis with a * test: the parent is accepted only when it is an element, so the set holds
 * zero or one node.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class ParentWildCardAxis extends NodeSetImpl {

	public ParentWildCardAxis() {
	}

	public NodeSetImpl copy() {
		return new ParentWildCardAxis();
	}

	public Node getFirst() {
		// scan for valid nodes
		currentPosition = 0;
		currentNode = XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
		if (currentNode == null)
			return currentNode;

		if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
			context.registerReferencedNode(currentNode);
			currentPosition++;			
		}
		else
			currentNode = null;
		return currentNode;
	}

	public Node getNext() {
		currentNode = null;
		return currentNode;
	}

	public int getSize() {
		if (size == -1) {
		    Node cNode = XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
		    
		    // 1 only when a parent exists within the absolute root and it is an element; otherwise
		    // 0.
		    size = (cNode != null) && (cNode.getNodeType() == Node.ELEMENT_NODE) ? 1 : 0;
		}

		return size;	 
	}

}
