/*
 * Holds everything one XPath evaluation reads. That is the context node with its position and
 * size, or a NodeSet that supplies all three, plus the absolute root, a caller object and optional
 * function, namespace and variable lookups. The lookup settings are carried into every copy, while
 * each copy method replaces only the node, position and size, or the NodeSet. When a NodeSet is
 * present it takes precedence, so getNode, getPosition and getSize follow that set's cursor. An
 * optional collection records the nodes reported through registerReferencedNode.
 */
package com.emc.documentum.xml.xpath.gwt.client;

import java.util.Collection;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class XPathContext
{
	private final Node absoluteRoot;
	private final Object userObject;

	/**
	 * Defaults to true; copies inherit the current value.
	 */
	private boolean lazyBooleanEvaluation = true;
	private FunctionContext functionContext;
	private NamespaceContext namespaceContext;
	private VariableContext variableContext;
	/**
	 * Shared by reference with every copy, so nodes registered in a copy land in the same
	 * collection.
	 */
	private Collection<Node> referencedNodesCollection;
	
	private Node node;
	private int position;
	private int size;
	private NodeSet nodeSet;
	
	public XPathContext(Node node)
	{
		// The node serves as both the absolute root and the context node, at position 1 of 1.
		this(node, node, null);
	}
	
	public XPathContext(Node absoluteRoot, Node node, Object userObject)
	{
		this.absoluteRoot = absoluteRoot;
		this.userObject = userObject;
		this.node = node;
		this.position = 1;
		this.size = 1;
	}
	
	public XPathContext(Node absoluteRoot, List<Node> nodeSet, int position, Object userObject)
	{
		this.absoluteRoot = absoluteRoot;
		this.userObject = userObject;
		// Position is 1-based; position 2 of a 3-node list selects index 1 and gives size 3.
		this.node = nodeSet.get(position - 1);
		this.position = position;
		this.size = nodeSet.size();
	}
	
	/**
	 * Node, position and size stay unset; the getters read them from the NodeSet instead.
	 */
	public XPathContext(Node absoluteRoot, NodeSet nodeSet, Object userObject)
	{
		this.absoluteRoot = absoluteRoot;
		this.userObject = userObject;
		this.nodeSet = nodeSet;
	}

	/**
	 * Copies only the shared settings; each copy method fills in the node, position and size, or
	 * the NodeSet, afterwards.
	 */
	private XPathContext(XPathContext context)
	{
		this.absoluteRoot = context.absoluteRoot;
		this.userObject = context.userObject;

		this.lazyBooleanEvaluation = context.lazyBooleanEvaluation;
		this.functionContext = context.functionContext;
		this.namespaceContext = context.namespaceContext;
		this.variableContext = context.variableContext;
		this.referencedNodesCollection = context.referencedNodesCollection;
	}
	
	public XPathContext copy(List<? extends Node> nodeSet, int position)
	{
		XPathContext copy = new XPathContext(this);
		copy.node = nodeSet.get(position - 1);
		copy.position = position;
		copy.size = nodeSet.size();
		return copy;
	}
	
	public XPathContext copy(Node node)
	{
		XPathContext copy = new XPathContext(this);
		copy.node = node;
		copy.position = 1;
		copy.size = 1;
		return copy;
	}

	/**
	 * The copy holds no node, position or size of its own, since the NodeSet supplies them.
	 */
	public XPathContext copy(NodeSet nodeSet)
	{
		XPathContext copy = new XPathContext(this);
		copy.nodeSet = nodeSet;
		return copy;
	}
	
	public Node getAbsoluteRoot()
	{
		// Without an explicit root, the owner document of the current node is used, or the node
		// itself when it has none, as with a Document node.
		if (absoluteRoot == null)
		{
			Node node = (nodeSet == null ? this.node : nodeSet.getCurrent());
			Document doc = node.getOwnerDocument();
			
			if (doc == null)
				return node;
			
			return doc;
		}
		
		return absoluteRoot;
	}
	
	public XPathFunction<?> getFunction(String id, String localName)
	{
		if (functionContext == null)
			return null;
		
		return functionContext.getFunction(id, localName);
	}
	
	public FunctionContext getFunctionContext()
	{
		return functionContext;
	}
	
	public boolean getLazyBooleanEvaluation()
	{
		return lazyBooleanEvaluation;
	}
	
	public NamespaceContext getNamespaceContext()
	{
		return namespaceContext;
	}
	
	public String getNamespaceURI(String prefix)
	{
		if (namespaceContext == null)
			return null;
		
		return namespaceContext.getNamespaceURI(prefix);
	}

	public Node getNode()
	{
		return nodeSet == null ? node : nodeSet.getCurrent();
	}
	
	public int getPosition()
	{
		return nodeSet == null ? position : nodeSet.getPosition();
	}

	public Collection<? extends Node> getReferencedNodesCollection()
	{
		return referencedNodesCollection;
	}
	
	public int getSize()
	{
		return nodeSet == null ? size : nodeSet.getSize();
	}
	
	public Object getUserObject()
	{
		return userObject;
	}
	
	public Object getVariableBindingValue(String id, String localName)
	{
		if (variableContext == null)
			return null;
		
		return variableContext.getVariableBindingValue(id, localName);
	}
	
	public VariableContext getVariableContext()
	{
		return variableContext;
	}
	
	/**
	 * Ignored when no collection has been set.
	 */
	public void registerReferencedNode(Node node)
	{
		if (referencedNodesCollection != null)
			referencedNodesCollection.add(node);
	}
	
	public void setFunctionContext(FunctionContext functionContext)
	{
		this.functionContext = functionContext;
	}
	
	public void setLazyBooleanEvaluation(boolean lazy)
	{
		lazyBooleanEvaluation = lazy;
	}
	
	public void setNamespaceContext(NamespaceContext namespaceContext)
	{
		this.namespaceContext = namespaceContext;
	}

	public void setReferencedNodesCollection(Collection<Node> collection)
	{
		referencedNodesCollection = collection;
	}
	
	public void setVariableContext(VariableContext variableContext)
	{
		this.variableContext = variableContext;
	}
}
