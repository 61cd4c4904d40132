/*
 * Iterates only the element children of the context node in document order. doNext skips text,
 * comments and other non-element siblings, so positions count elements only. getSize counts the
 * same way once and caches the result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class ChildWildCardAxis	extends NodeSetImpl	{
	public ChildWildCardAxis()	{
		// nothing to do here
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#copy()
	 */
	public NodeSetImpl copy()	{
		return new ChildWildCardAxis();	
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
				// Example: children text, element, comment, element give size 2, and the elements
				// get positions 1 and 2.
				if (cNode.getNodeType() == Node.ELEMENT_NODE)	{
					size++;
				}
				cNode = cNode.getNextSibling();
			}		
		}
		return size;
	}
		
	private Node doNext()	{
		while (currentNode != null)	{
			if (currentNode.getNodeType() == Node.ELEMENT_NODE)	{
				context.registerReferencedNode(currentNode);
				currentPosition++;
				break;
			}
			currentNode = currentNode.getNextSibling();
		}
		return currentNode;
	}
}
