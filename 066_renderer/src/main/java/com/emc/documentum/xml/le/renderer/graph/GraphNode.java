package com.emc.documentum.xml.le.renderer.graph;

import java.util.List;

/**
 * <p>
 * Graph node. 
 * </p>
 *
 */
public interface GraphNode extends GraphObject
{
	/**
   * Returns ordered collection of next nodes connected to this node.
   * @return ordered collection of next nodes
	 */
	public List<GraphNode> getNextNodes();
	
	/**
	 * Adds next node to this node.
	 * @param nextNode node to add
	 */
	public void addNextNode(GraphNode nextNode);
}
