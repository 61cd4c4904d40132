/*
 * Iterates the children of the context node that are processing instructions whose target equals
 * piTarget after XPathUtils.stripLiteral, in sibling order. getFirst must be called before
 * getNext, since getNext steps on from currentNode. Both share advanceToMatchingPI, which
 * registers each hit with the context and raises currentPosition. getSize counts the same matches
 * in a separate pass and caches the count in size.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class ChildPIAxis extends NodeSetImpl {
	private final String piTarget;

	public ChildPIAxis(String piTarget) {
		this.piTarget = piTarget;
	}

	@Override
	public NodeSetImpl copy() {
		return new ChildPIAxis(piTarget);
	}

	@Override
	public Node getFirst() {
		// Positions are 1-based: the first match raises this to 1.
		currentPosition = 0;
		currentNode = context.getNode().getFirstChild();
		return advanceToMatchingPI();
	}

	@Override
	public Node getNext() {
		currentNode = currentNode.getNextSibling();
		return advanceToMatchingPI();
	}

	@Override
	public int getSize() {
		if (size == -1) {
			size = 0;
			Node childNode = context.getNode().getFirstChild();
			while (childNode != null) {
				if (childNode.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE &&
					XPathUtils.stripLiteral(piTarget).equals(((ProcessingInstruction)childNode).getTarget())) {
					++size;
				}
				childNode = childNode.getNextSibling();
			}
		}
		return size;
	}

	private Node advanceToMatchingPI() {
		while (currentNode != null) {
			if (currentNode.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE &&
				XPathUtils.stripLiteral(piTarget).equals(((ProcessingInstruction)currentNode).getTarget())) {
				context.registerReferencedNode(currentNode);
				++currentPosition;
				return currentNode;
			}
			currentNode = currentNode.getNextSibling();
		}
		return currentNode;
	}
}
