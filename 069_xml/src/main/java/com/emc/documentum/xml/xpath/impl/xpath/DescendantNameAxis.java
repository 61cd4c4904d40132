/*
 * Iterates the elements below the context node that match a namespace URI and local name. A tree
 * walker from XPathUtils.getElementsByTagNameWalkerNS supplies the nodes: getFirst builds it and
 * keeps it in currentWalker, and getNext advances it, so getFirst must run first. getSize builds a
 * separate walker and caches the count, leaving the iteration state alone.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.dom.TreeWalkerIf;

import org.w3c.dom.Node;

public class DescendantNameAxis	extends NodeSetImpl	{
	/**
	 * Set only by getFirst; getNext depends on it.
	 */
	private TreeWalkerIf currentWalker;
	private final QName name;
	public DescendantNameAxis (QName name)	{
		this.name = name;
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#copy()
	 */
	public NodeSetImpl copy()	{
		return new DescendantNameAxis(name);	
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getFirst()
	 */
	public Node getFirst()	{
		currentPosition = 0;
		currentNode = context.getNode();
		Node root = currentNode;
		currentWalker = XPathUtils.getElementsByTagNameWalkerNS(root, name.getNamespaceUri(), name.getLocalPart());
		currentNode = currentWalker.firstNode();
		// doNext registers each non-null node with the context and numbers it; a null means the
		// walker is exhausted.
		return doNext();
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getNext()
	 */
	public Node getNext()	{
		currentNode = currentWalker.nextNode();
		return doNext();
	}


	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getSize()
	 */
	public int getSize()	{
		if (size == -1)	{
			size = 0;	
			Node cNode = context.getNode();
			Node root = cNode;
			// A new walker is used so that currentWalker's position is kept.
			TreeWalkerIf cWalker = XPathUtils.getElementsByTagNameWalkerNS(root, name.getNamespaceUri(), name.getLocalPart());
			cNode = cWalker.firstNode();
			while (cNode != null)	{
				size++;
				cNode = cWalker.nextNode();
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
