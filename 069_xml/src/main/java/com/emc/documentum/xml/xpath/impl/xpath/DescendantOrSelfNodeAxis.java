/*
 * Iterates the context node first, then every node below it via the inherited two-argument getNext
 * bounded by the context node. getFirst returns the context node unconditionally at position 1,
 * and getNext advances to each later node. getSize counts the context node plus its descendants
 * and caches the result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class DescendantOrSelfNodeAxis	extends NodeSetImpl	{
	public DescendantOrSelfNodeAxis()	{
		// nothing to do here
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#copy()
	 */
	public NodeSetImpl copy()	{
		return new DescendantOrSelfNodeAxis();	
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getFirst()
	 */
	public Node getFirst()	{
		// The context node itself always fills position 1, so no filtering happens here.
		currentPosition = 1;
		currentNode = context.getNode();
		context.registerReferencedNode(currentNode);
		return currentNode;
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getNext()
	 */
	public Node getNext()	{
		currentNode = getNext(currentNode);
		if (currentNode != null)	{
			context.registerReferencedNode(currentNode);
			currentPosition++;
		}
		return currentNode;
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getSize()
	 */
	public int getSize()	{
		if (size == -1)	{
			size = 0;	
			Node cNode = context.getNode();
			// Example: an element with two text children gives size 3; a null context node gives
			// 0.
			while (cNode != null)	{
				size++;
				cNode = getNext(cNode);
			}
		}
		return size;
	}

	private Node getNext(Node aNode)	{
		return getNext(aNode, context.getNode());
	}
}
