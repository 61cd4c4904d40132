/*
 * Iterates elements in the subtree of the context node, including the start node, whose namespace
 * URI equals the QName's, whatever their local name. getContextNode picks the start node and can
 * be overridden, as DescendantNameSpaceAxis does to skip the context node. doNext steps through
 * all nodes with the bounded getNext and stops at each matching element. getSize repeats the walk
 * and caches the count.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class DescendantOrSelfNameSpaceAxis	extends NodeSetImpl	{
	/**
	 * Package-visible so that the subclass copy can reuse it.
	 */
	final QName name;
	public DescendantOrSelfNameSpaceAxis (QName name)	{
		this.name = name;
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#copy()
	 */
	public NodeSetImpl copy()	{
		return new DescendantOrSelfNameSpaceAxis(name);	
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getFirst()
	 */
	public Node getFirst()	{
		currentPosition = 0;
		currentNode = getContextNode();
		// Set before any namespace comparison reads name.getNamespaceUri().
		name.setContextNode(currentNode);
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
			// A null start node, for example when the context has no following node in the
			// subclass, leaves size at 0.
			if (cNode != null)	{
				name.setContextNode(cNode);
				while (true)	{
					if (cNode.getNodeType() == Node.ELEMENT_NODE &&
						XPathUtils.isEqual(cNode.getNamespaceURI(), name.getNamespaceUri()))	{
						size++;
					}
					cNode = getNext(cNode);
					if (cNode == null)	{
						break;
					}
				}
			}
		}
		return size;
	}

	Node getContextNode(){
		return context.getNode();
	}

	/**
	 * The context node is the bound, so a subclass that starts past it still stays inside its
	 * subtree.
	 */
	Node getNext(Node aNode){
		return getNext(aNode, context.getNode());
	}

	private Node doNext()	{
		while (currentNode != null)	{
			if (currentNode.getNodeType() == Node.ELEMENT_NODE && 
				XPathUtils.isEqual(currentNode.getNamespaceURI(), name.getNamespaceUri()))	{
				context.registerReferencedNode(currentNode);
				currentPosition++;
				break;
			}
			currentNode = getNext(currentNode);
		}
		return currentNode;
	}

}
