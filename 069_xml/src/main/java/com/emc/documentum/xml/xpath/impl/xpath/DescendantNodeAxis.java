/*
 * Iterates every node below the context node, excluding the context node, using the inherited
 * two-argument getNext bounded by the context node. Positions count all nodes returned, and
 * getSize repeats the walk once and caches the count.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class DescendantNodeAxis	extends NodeSetImpl	{
	public DescendantNodeAxis()	{
		// nothing to do here
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#copy()
	 */
	public NodeSetImpl copy()	{
		return new DescendantNodeAxis();	
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getFirst()
	 */
	public Node getFirst()	{
		currentPosition = 0;
		currentNode = getNext(context.getNode());
		return doNext();
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getNext()
	 */
	public Node getNext()	{
		currentNode = getNext(currentNode);
		return doNext();
	}

	/**
	 * Passes the context node as the bound, so the walk cannot leave its subtree.
	 */
	private Node getNext(Node aNode)	{
		return getNext(aNode, context.getNode());
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getSize()
	 */
	public int getSize()	{
		if (size == -1)	{
			size = 0;	
			Node cNode = getNext(context.getNode());
			while (cNode != null)	{
				size++;
				cNode = getNext(cNode);
			}
		}
		return size;
	}

	/**
	 * A null currentNode marks the end; the position is not advanced for it.
	 */
	private Node doNext()	{
		if (currentNode != null)	{
			context.registerReferencedNode(currentNode);
			currentPosition++;
		}
		return currentNode;
	}
}
