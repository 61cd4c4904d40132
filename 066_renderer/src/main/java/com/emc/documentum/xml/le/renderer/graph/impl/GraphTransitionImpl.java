package com.emc.documentum.xml.le.renderer.graph.impl;

import com.emc.documentum.xml.le.renderer.graph.GraphNode;
import com.emc.documentum.xml.le.renderer.graph.GraphTransition;

/**
 * Graph transition implementation.
 */
public class GraphTransitionImpl implements GraphTransition
{
  private final String id;

  private final GraphNode startNode;

  private final GraphNode endNode;

  /**
   * Constructs an instance of <code>GraphTransitionImpl</code>.
   * @param id transition id
   * @param startNode transition start node
   * @param endNode transition end node
   */
  public GraphTransitionImpl(String id, GraphNode startNode, GraphNode endNode)
  {
    this.id = id;
    this.startNode = startNode;
    this.endNode = endNode;
  }

  /**
   * {@inheritDoc}
   */
  public GraphNode getStartNode()
  {
    return startNode;
  }

  /**
   * {@inheritDoc}
   */
  public GraphNode getEndNode()
  {
    return endNode;
  }

  /**
   * {@inheritDoc}
   */
  public int getGraphObjectType()
  {
    return TRANSITION;
  }

  /**
   * {@inheritDoc}
   */
  public String getId()
  {
    return id;
  }
}
