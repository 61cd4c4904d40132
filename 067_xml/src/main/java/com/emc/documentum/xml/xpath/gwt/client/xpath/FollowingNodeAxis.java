/*
 * Iterates nodes from getBase onward in the order of the inherited getNext(node, root) walk
 * bounded by the absolute root, keeping those accepted by matches. Subclasses narrow the selection
 * by overriding matches. getSize counts by a separate walk and caches the result.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class FollowingNodeAxis extends NodeSetImpl {
	
	public FollowingNodeAxis() {
		super();
	}
	
	@Override
	public NodeSetImpl copy() {
		return new FollowingNodeAxis();
	}

	@Override
	public Node getFirst() {
		currentPosition = 0;
		currentNode = getBase();
		return findNextMatch();
	}

	@Override
	public Node getNext() {
		currentNode = getNext(currentNode, context.getAbsoluteRoot());
		return findNextMatch();
	}

	@Override
	public int getSize() {
		if (size == -1) {
			size = 0;
			for (Node node = getBase(); node != null; node = getNext(node, context.getAbsoluteRoot())) {
				if (matches(node)) {
					size += 1;
				}
			}
		}
		return size;
	}

	/**
	 * Hook for subclasses; this version accepts every walked node.
	 */
	boolean matches(Node node) {
		return true;
	}
	
	/**
	 * Advances from currentNode to the next match, registers it with the context and counts it;
	 * returns null at the end.
	 */
	private Node findNextMatch() {
		while (currentNode != null) {
			if (matches(currentNode)) {
				context.registerReferencedNode(currentNode);
				currentPosition += 1;
				break;
			} else {
				currentNode = getNext(currentNode, context.getAbsoluteRoot());
			}
		}
		return currentNode;
	}
}
