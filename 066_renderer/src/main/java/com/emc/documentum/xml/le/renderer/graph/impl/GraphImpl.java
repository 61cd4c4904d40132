package com.emc.documentum.xml.le.renderer.graph.impl;

import com.emc.documentum.xml.le.renderer.graph.Graph;
import com.emc.documentum.xml.le.renderer.graph.GraphNode;
import com.emc.documentum.xml.le.renderer.graph.GraphTransition;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.Collection;
import java.util.Map;

/**
 * <p>
 * Basic <code>Graph</code> implementation.
 * </p>
 */
public class GraphImpl implements Graph
{
  /**
   * Nodes are keyed by getId(), so two nodes with the same id share one entry.
   */
  private final Map<Object, GraphNode> nodes = CollectionUtil.map();

  private final Map<Object, GraphTransition> transitions = CollectionUtil.map();

  private GraphNode initialNode;

  /**
   * {@inheritDoc}
   */
  public GraphNode getInitialNode()
  {
    return initialNode;
  }

  /**
   * {@inheritDoc}
   */
  public void addNode(final GraphNode node, final boolean isInitial)
  {
    Object key = getNodeKey(node);
    // A node whose key is already present replaces the earlier node, even if that one is the
    // initial node.
    nodes.put(key, node);
    if(isInitial)
    {
      // The last node added as initial wins. Until then getInitialNode returns null.
      initialNode = node;
    }
  }

  /**
   * {@inheritDoc}
   */
  public void addTransition(GraphTransition transition)
  {
    Object key = getTransitionKey(transition);
    // A transition whose key is already present replaces the earlier transition.
    transitions.put(key, transition);
  }

  /**
   * {@inheritDoc}
   */
  public Collection<GraphNode> getNodes()
  {
    return CollectionUtil.immutableCollection(nodes.values());
  }

  /**
   * {@inheritDoc}
   */
  public Collection<GraphTransition> getTransitions()
  {
    return CollectionUtil.immutableCollection(transitions.values());
  }

  /**
   * Returns a key for a given node.
   * @param node graph node
   * @return node key
   */
  private Object getNodeKey(GraphNode node)
  {
    return node.getId();
  }
  
  /**
   * Returns a key for a given transition
   * @param transition graph transition
   * @return transition key
   */
  private Object getTransitionKey(GraphTransition transition)
  { 
    return transition.getId();
  }
}
