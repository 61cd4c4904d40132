package com.emc.documentum.fs.services.core.impl.execution.proto.util.graph;

/**
 * Listener for adding changes to graph.
 * As part of resolving dependencies of nodes, to note any change dynamically, this listener will be used.
 * For example, when a high priority node was added to this node, previously the node may have been a root.
 * Now it looses that property. Once this property changes on this node, then some nodes which are previously added to root list because of it has no-parent may have to loose that ROOT property.
 * To handle this communication one to another a Listener plays major role.
 * <br>
 * The onAdd* methods are invoked from the appropriate add* methods of {@code GraphNode}.
 *
 * @see Graph
 */
public interface IAddListener 	<T, R>{

	public void onAddLowPriorityNode (GraphNode<T,R> node);
	/**
	 * node is the node gaining a parent; parent is the node added above it. Graph uses this to
	 * move the root status from node to parent.
	 */
	public void onAddHighPriorityNode (GraphNode<T,R> node, GraphNode<T,R> parent);
	/**
	 * Returns the node already holding data equal to data, or null. This way, adding the same data
	 * twice reuses one node.
	 */
	public GraphNode<T, R> validate(T data);
}
