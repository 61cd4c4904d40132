/*
 * Walks the context node's following siblings through getNextSibling, returning those accepted by
 * matches and registering each with the context. Attributes, namespace nodes and the absolute root
 * give an empty set. Subclasses narrow the set by overriding matches and prepare per-walk state in
 * initWithContextNode, which getFirst and getSize call before walking.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.dom.NamespaceNode;

import org.w3c.dom.Node;

public class FollowingSiblingNodeAxis extends NodeSetImpl {

	public FollowingSiblingNodeAxis() {
		super();
	}

	@Override
	public NodeSetImpl copy() {
		return new FollowingSiblingNodeAxis();
	}
	
	@Override
	public Node getFirst() {
		currentPosition = 0;
		short nodeType = context.getNode().getNodeType();
		if (nodeType != Node.ATTRIBUTE_NODE && nodeType != NamespaceNode.NAMESPACE_NODE &&
				!context.getNode().equals(context.getAbsoluteRoot())) {
			initWithContextNode();
			// Seeds the walk with the context node; getNext steps past it first, so the context
			// node itself is never returned.
			currentNode = context.getNode();
			return getNext();
		} else {
			currentNode = null;
		}
		return currentNode;
	}

	@Override
	public Node getNext() {
		// Must not be called after a null result, because currentNode is dereferenced here.
		currentNode = currentNode.getNextSibling();
		while (currentNode != null) {
			if (matches(currentNode)) {
				context.registerReferencedNode(currentNode);
				currentPosition += 1;
				break;
			} else {
				currentNode = currentNode.getNextSibling();
			}
		}
		return currentNode;
	}

	@Override
	public int getSize() {
		if (size == -1) {
			size = 0;
			short nodeType = context.getNode().getNodeType();
			if (nodeType != Node.ATTRIBUTE_NODE && nodeType != NamespaceNode.NAMESPACE_NODE &&
					!context.getNode().equals(context.getAbsoluteRoot())) {
				initWithContextNode();
				Node node = context.getNode().getNextSibling();
				while (node != null) {
					if (matches(node)) {
						size += 1;
					}
					node = node.getNextSibling();
				}
			}
		}
		return size;
	}

	/**
	 * Hook run before each walk; this version does nothing.
	 */
	void initWithContextNode() {
	}

	boolean matches(Node node) {
		return true;
	}

}
