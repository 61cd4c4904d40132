/*
 * Iterates the children of the context node whose DOM node type equals mType. A request for
 * TEXT_NODE also accepts CDATA_SECTION_NODE children, so text split into CDATA sections is still
 * found. doNext skips non-matching siblings, and getSize counts matches separately and caches the
 * result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class ChildTypeAxis	extends NodeSetImpl	{
	private short mType;
	public ChildTypeAxis(short aShort)	{
		mType = aShort;
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#copy()
	 */
	public NodeSetImpl copy()	{
		return new ChildTypeAxis(mType);	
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
				short cType = cNode.getNodeType();
				// Example: with mType TEXT_NODE and children text, CDATA, element, the count is 2.
				if (cType == mType || (mType == Node.TEXT_NODE && cType == Node.CDATA_SECTION_NODE))	{
					size++;
				}
				cNode = cNode.getNextSibling();
			}				
		}	
		return size;
	}
	
	private Node doNext()	{
		while (currentNode != null)	{
			short cType = currentNode.getNodeType();
			if (cType == mType || (mType == Node.TEXT_NODE && cType == Node.CDATA_SECTION_NODE))	{
				context.registerReferencedNode(currentNode);
				currentPosition++;
				break;
			}
			currentNode = currentNode.getNextSibling();
		}
		return currentNode;
	}
}
