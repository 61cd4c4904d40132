package com.emc.documentum.fs.services.core.impl.execution.proto.util.graph;

import java.util.Iterator;

/**
 * Graph represents the data structure where all intent objects will be placed upon parsing the input object.
 * This will use {@link Graph} and {@link GraphNode} to resolve the dependencies among the intents.
 * Note that intent will have either self priority or dependency priority. {@link GraphNode} will have relation-data if they are dependency prioritized nodes.
 */
public class Graph <T, R> implements IAddListener<T,R> {

	/**
	 * Returns the roots of graph
	 * @return Set<{@link GraphNode}>
	 */
	public GraphNodeSet<T,R> getRootList() {
		return m_graphRootsSet;
	}

	public GraphNodeSet<T,R> getGraphNodesDataSet() {
		return m_graphNodesDataSet;
	}

	/**
	 * Add independent object to graph as a root node
	 * @param someData
	 * @return {@link GraphNode}
	 */
	public GraphNode<T,R> addNode(T someData) {
		GraphNode<T,R> graphNode;
		graphNode = new GraphNode<T,R>(someData,this, true);
		// A root is kept in both sets, so the full data set always covers the roots.
		m_graphRootsSet.add(graphNode);

		m_graphNodesDataSet.add(graphNode);
		return graphNode;
	}

	/**
	 * In this method, we will validate the childNode is a root node.
	 * If it is, we will invalidate it from root list because it cannot be a root node.
	 */
	public void onAddLowPriorityNode (GraphNode<T,R> childNode) {
		validateChildAsExRoot(childNode);
		m_graphNodesDataSet.add(childNode);
	}

	/**
	 * Called as (node, newParent). The parent is added as a root only while it has no parents of
	 * its own. The node that gained the parent stops being a root.
	 */
	public void onAddHighPriorityNode (GraphNode<T,R> childNode, GraphNode<T,R> parentNode) {
		validateParentAsRoot(parentNode);
		validateChildAsExRoot(childNode);
		m_graphNodesDataSet.add(parentNode);
	}

	private void validateChildAsExRoot(GraphNode<T,R> childNode) {
		m_graphRootsSet.remove(childNode);
	}

	private void validateParentAsRoot(GraphNode<T,R> parentNode) {
		if (!parentNode.hasHighPriorityNodes()) {
			m_graphRootsSet.add(parentNode);
		}
	}


	/**
	 * Returns the node whose data equals the given data, or null. GraphNode.addNode uses this so
	 * each data value gets only one node. This is a linear scan of all nodes.
	 */
	public GraphNode<T, R> validate(T data) {
		Iterator<GraphNode<T, R>> iterator = m_graphNodesDataSet.iterator();
		while (iterator.hasNext()) {
			GraphNode<T, R> graphNode = iterator.next();
			if (graphNode.getData().equals(data)) {
				return graphNode;
			}
		}
		return null;
	}

	/*
	 * List of root nodes
	 */
	GraphNodeSet<T,R> m_graphRootsSet = new GraphNodeSet<T, R>();

	GraphNodeSet<T,R> m_graphNodesDataSet = new GraphNodeSet<T,R>();

}
