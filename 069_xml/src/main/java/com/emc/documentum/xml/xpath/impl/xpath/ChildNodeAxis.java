/*
 * Iterates every child of the context node in document order, numbering each returned child
 * through currentPosition and registering it with the context. getSize counts the children once
 * and caches the count; -1 means not yet counted. getNext dereferences currentNode, so getFirst
 * must run first.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class ChildNodeAxis	extends NodeSetImpl	{

	public ChildNodeAxis()	{
		// nothing to do here
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#copy()
	 */
	public NodeSetImpl copy()	{
		return new ChildNodeAxis();	
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getFirst()
	 */
	public Node getFirst()	{
		currentPosition = 0;
		currentNode = context.getNode().getFirstChild();
		return doNext();
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getNext()
	 */
	public Node getNext()	{
		// Calling this after the end (currentNode null) throws NullPointerException.
		currentNode = currentNode.getNextSibling();
		return doNext();
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getSize()
	 */
	public int getSize()	{
		if (size == -1)	{
			size = 0;
			Node cNode = context.getNode().getFirstChild();
			while (cNode != null)	{
				size++;
				cNode = cNode.getNextSibling();
			}
		}
		return size;
	}
	
	private Node doNext()	{
		if (currentNode != null)	{
			context.registerReferencedNode(currentNode);
			currentPosition++;
		}
		return currentNode;
	}
}
