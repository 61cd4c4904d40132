/*
 * Callbacks a GraphNode uses to find an existing node by data and to report each new link.
 */
package com.emc.documentum.fs.services.impl.graph;

public interface IAddListener<T, R> {

    public GraphNode<T, R> validate(T data);

    public void onAddHighPriorityNode(GraphNode<T, R> lowPriorityNode, GraphNode<T, R> highPriorityNode);

    public void onAddLowPriorityNode(GraphNode<T, R> lowPriorityNode);
}
