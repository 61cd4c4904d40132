/*
 * Iterates processing instructions, in the subtree of the context node including the start node,
 * whose target equals mString after XPathUtils.stripLiteral. getContextNode picks the start node
 * and is package-visible, so it can be overridden. doNext walks forward with the bounded getNext
 * until an instruction matches, and getSize counts the same matches once and caches them.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class DescendantOrSelfPIAxis	extends NodeSetImpl	{
	final String mString;
	public DescendantOrSelfPIAxis (String aString)	{
		mString = aString;
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#copy()
	 */
	public NodeSetImpl copy()	{
		return new DescendantOrSelfPIAxis(mString);	
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getFirst()
	 */
	public Node getFirst()	{
		currentPosition = 0;
		currentNode = getContextNode();
		return doNext();
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getNext()
	 */
	public Node getNext()	{
		currentNode = getNext(currentNode);
		return doNext();
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getSize()
	 */
	public int getSize()	{
		if (size == -1)	{
			size = 0;
			Node cNode = getContextNode();
			while (cNode != null)	{
				// Example: a context element holding two instructions with the wanted target and
				// one other gives size 2.
				if (cNode.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE &&
					XPathUtils.stripLiteral(mString).equals(((ProcessingInstruction) cNode).getTarget())
				   )	{
					size++;
				}
				cNode = getNext(cNode);
			}
		}
		return size;
	}

	Node getContextNode(){
		return context.getNode();
	}

	private Node doNext()	{
		while (currentNode != null)	{
			if (currentNode.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE &&
				XPathUtils.stripLiteral(mString).equals(((ProcessingInstruction) currentNode).getTarget())
			   )	{
				context.registerReferencedNode(currentNode);
				currentPosition++;
				break;
			}
			// Non-matching nodes are skipped without advancing the position.
			currentNode = getNext(currentNode);
		}
		return currentNode;
	}

	/**
	 * The context node bounds the walk, so it stays within the subtree even when the start node
	 * differs.
	 */
	private Node getNext(Node aNode)	{
		return getNext(aNode, context.getNode());
	}

}
