/*
 * Keeps a dependency graph of nodes, each wrapping one data value, in two sets: every known node,
 * and the roots, which are nodes with no parent link. GraphNode calls back through the
 * IAddListener methods on each link it adds, so the root set follows each change. Through
 * validate, a link to data equal to a known node's data reuses that node instead of making a
 * duplicate. toString prints the graph as seen from the roots.
 */
package com.emc.documentum.fs.services.impl.graph;

import java.util.Iterator;

public class Graph<T, R> implements IAddListener<T, R> {

    public Graph() {
    }

    public GraphNode<T, R> addNode(final T someData) {
        GraphNode<T, R> node = new GraphNode<T, R>(someData, this);
        m_graphRootsSet.add(node);
        m_graphNodesDataSet.add(node);
        return node;
    }

    public void onAddLowPriorityNode(GraphNode<T, R> childNode) {
        // The child gains a parent, so it can no longer be a root; in a cycle such as A to B to A,
        // both nodes leave the root set.
        validateChildAsExRoot(childNode);
        m_graphNodesDataSet.add(childNode);
    }

    public void onAddHighPriorityNode(GraphNode<T, R> childNode, GraphNode<T, R> parentNode) {
        validateParentAsRoot(parentNode);
        validateChildAsExRoot(childNode);
        m_graphNodesDataSet.add(parentNode);
    }

    /*
     * Returns the already known node holding equal data, or null
     */
    public GraphNode<T, R> validate(T data) {
        Iterator<GraphNode<T, R>> i = m_graphNodesDataSet.iterator();
        GraphNode<T, R> node;
        while (i.hasNext()) {
            node = i.next();
            if (node.getData().equals(data))
                return node;
        }
        return null;
    }

    private void validateParentAsRoot(GraphNode<T, R> parentNode) {
        // A new parent that has no parents of its own becomes a root.
        if (!parentNode.hasHighPriorityNodes())
            m_graphRootsSet.add(parentNode);
    }

    private void validateChildAsExRoot(GraphNode<T, R> childNode) {
        m_graphRootsSet.remove(childNode);
    }

    public String toString() {
        StringBuffer buff = new StringBuffer(1024);
        buff.append("Graph: ");
        appendNodes(buff);
        return buff.toString();
    }

    private void appendNodes(StringBuffer buff) {
        // Only roots start the printout, so nodes reached from no root through children are not
        // shown.
        for (GraphNode<T, R> node : m_graphRootsSet) {
            buff.append("{");
            node.append(buff);
            buff.append("}");
        }
    }

    public GraphNodeSet<T, R> getRootList() {
        return m_graphRootsSet;
    }

    public GraphNodeSet<T, R> getGraphNodesDataSet() {
        return m_graphNodesDataSet;
    }

    /* f i e l d s */
    GraphNodeSet<T, R> m_graphRootsSet = new GraphNodeSet<T, R>();
    GraphNodeSet<T, R> m_graphNodesDataSet = new GraphNodeSet<T, R>();
}
