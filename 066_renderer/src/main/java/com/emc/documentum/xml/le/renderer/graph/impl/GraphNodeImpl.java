package com.emc.documentum.xml.le.renderer.graph.impl;

import com.emc.documentum.xml.le.renderer.graph.GraphNode;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

/**
 * Graph node implementation.
 */
public class GraphNodeImpl implements GraphNode
{
  private final String id;
  
  private final List<GraphNode> nextNodes;
  
  /**
   * Constructs an instance of <code>GraphNodeImpl</code>.
   * @param id node id
   * @param nextNodes ordered collection of next nodes 
   */
	public GraphNodeImpl(String id, List<GraphNode> nextNodes)
	{
	  this.id = id;
		// The list is kept by reference, not copied, so later changes by the caller show up here.
		// It must be non-null and support add.
		this.nextNodes = nextNodes;
	}

	/**
	 * {@inheritDoc}
	 */
	public void addNextNode(GraphNode nextNode)
	{
		nextNodes.add(nextNode);		
	}

	/**
	 * {@inheritDoc}
	 */
	public List<GraphNode> getNextNodes()
	{
		// Callers get the list through CollectionUtil.immutableList; additions go through
		// addNextNode.
		return CollectionUtil.immutableList(nextNodes);
	}

	/**
	 * {@inheritDoc}
	 */
	public int getGraphObjectType()
	{
		return NODE;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getId()
	{
		return id;
	}
}
