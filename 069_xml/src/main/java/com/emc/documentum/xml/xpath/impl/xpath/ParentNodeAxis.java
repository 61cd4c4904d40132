/*
 * Parent axis with no test: any node returned by XPathUtils.oneUp is accepted, giving zero or one
 * node.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class ParentNodeAxis extends NodeSetImpl {

	public ParentNodeAxis() {
	}

	public NodeSetImpl copy() {
		return new ParentNodeAxis();
	}

	public Node getFirst() {
		currentPosition = 0;
		currentNode = XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
		// A null parent means the context node is the absolute root, which gives an empty set.
		if (currentNode != null) {
			context.registerReferencedNode(currentNode);
			currentPosition++;			
		}
		return currentNode;
	}

	public Node getNext() {
		currentNode = null;
		return currentNode;
	}
	
	/**
	 * Computed on first use and kept until setContext resets size to -1.
	 */
	public int getSize() {
		if (size == -1) {
		    Node cNode = XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
			if(cNode == null)
			    size=0;
			else
			    size = 1;
		}
		return size;
	}

}
