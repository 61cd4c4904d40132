/*
 * Iterates the children of the context node, keeping only processing instructions whose target
 * equals mString after XPathUtils.stripLiteral. getFirst and getNext land on a candidate sibling,
 * and doNext skips forward to the next match, so positions count matching instructions only.
 * getSize walks the same children separately and caches the count, leaving the iteration state
 * alone.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class ChildPIAxis	extends NodeSetImpl	{
	private final String mString;
	public ChildPIAxis(String aString)	{
		mString = aString;
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#copy()
	 */
	public NodeSetImpl copy()	{
		return new ChildPIAxis(mString);	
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
				// stripLiteral is applied again for each child, so size and iteration use the same
				// comparison.
				if (cNode.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE && XPathUtils.stripLiteral(mString).equals(((ProcessingInstruction) cNode).getTarget()))	{
					size++;
				}
				cNode = cNode.getNextSibling();
			}
		}			
		return size;
	}
		
	private Node doNext()	{
		// When no later sibling matches, the loop ends with currentNode null, which the caller
		// sees as the end of the set.
		while (currentNode != null)	{
			if (currentNode.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE && XPathUtils.stripLiteral(mString).equals(((ProcessingInstruction) currentNode).getTarget()))	{
				context.registerReferencedNode(currentNode);
				currentPosition++;
				break;
			}						
			currentNode = currentNode.getNextSibling();
		}
		return currentNode;
	}
}
