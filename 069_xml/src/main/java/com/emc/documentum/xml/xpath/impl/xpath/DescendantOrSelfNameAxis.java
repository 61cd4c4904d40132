/*
 * Iterates the context node, if it matches a QName, followed by the matching elements found by a
 * tree walker from XPathUtils.getElementsByTagNameWalkerNS. getFirst tests the context node itself
 * before using the walker, and it stores the walker for getNext. name.setContextNode is called
 * before the namespace URI is read, both for the walker and for the self test. getSize repeats
 * this with its own walker and caches the count.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.dom.TreeWalkerIf;

import org.w3c.dom.Node;

public class DescendantOrSelfNameAxis	extends NodeSetImpl	{
	private TreeWalkerIf currentWalker;
	private final QName name;
	public DescendantOrSelfNameAxis (QName name)	{
		this.name = name;
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#copy()
	 */
	public NodeSetImpl copy()	{
		return new DescendantOrSelfNameAxis(name);	
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getFirst()
	 */
	public Node getFirst()	{
		currentPosition = 0;
		currentNode = context.getNode();
		name.setContextNode(context.getNode());
		Node root = currentNode;
		currentWalker = XPathUtils.getElementsByTagNameWalkerNS(root, name.getNamespaceUri(), name.getLocalPart());
		// Only an element whose local name and namespace URI both match is counted as self.
		if (currentNode.getNodeType() == Node.ELEMENT_NODE && XPathUtils.isEqual(currentNode.getLocalName(), name.getLocalPart())  &&
			XPathUtils.isEqual(currentNode.getNamespaceURI(), name.getNamespaceUri()))	{
			context.registerReferencedNode(currentNode);
			currentPosition++;
			return currentNode;
		}
		else	{
			// The context node does not match, so the first walker node becomes position 1.
			currentNode = currentWalker.firstNode();
			if (currentNode != null)	{
				context.registerReferencedNode(currentNode);
				currentPosition++;
			}
			return currentNode;
		}
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getNext()
	 */
	public Node getNext()	{
		currentNode = currentWalker.nextNode();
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
			// A null context node leaves the cached size at 0.
			if (cNode != null)	{
				name.setContextNode(context.getNode());
				Node root = cNode;
				TreeWalkerIf cWalker = XPathUtils.getElementsByTagNameWalkerNS(root, name.getNamespaceUri(), name.getLocalPart());
				// Example: a context element a with two a descendants, for name a, gives size 3,
				// or 2 when the context is not an a.
				if (cNode.getNodeType() == Node.ELEMENT_NODE && XPathUtils.isEqual(cNode.getLocalName(), name.getLocalPart())  &&
					XPathUtils.isEqual(cNode.getNamespaceURI(), name.getNamespaceUri()))	{
					size++;
				}
				cNode = cWalker.firstNode();
				while (cNode != null)	{
					size++;
					cNode = cWalker.nextNode();
				}
			}
		}
		return size;
	}

}
