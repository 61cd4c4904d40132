package com.emc.documentum.xml.le.renderer.graph;

import java.util.Collection;

/**
 * <p>
 *  Graph of nodes and transitions.
 * </p>
 */
public interface Graph
{
	/**
	 * Returns graph initial node.
	 * @return initial node
	 */
	public abstract GraphNode getInitialNode();
	
	/**
	 * Adds new node to a graph.
   * @param node graph node to add
   * @param isInitial indicates whether node is initial
	 */
	public abstract void addNode(GraphNode node, boolean isInitial);

	/**
	 * Adds a new transition to a graph.
	 * @param transition graph transition to add.
	 */ 
	public abstract void addTransition(GraphTransition transition);
	
	/**
	 * Returns collection of graph nodes.
   * @return collection of graph nodes
	 */
	public abstract Collection<GraphNode> getNodes();
	
	/**
	 * Returns collection of graph transitions.
   * @return collection of graph transitions
	 */
	public abstract Collection<GraphTransition> getTransitions();
}
