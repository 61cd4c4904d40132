package com.emc.documentum.xml.le.renderer.graph;

/**
 * <p>
 * Graph transition.
 * </p>
 */
public interface GraphTransition extends GraphObject
{
	/**
	 * Returns transition start node.
   * @return transition start node.
	 */
	public GraphNode getStartNode();
	
	/**
	 * Returns transition end node.
   * @return transition end node.
	 */
	public GraphNode getEndNode();
}
