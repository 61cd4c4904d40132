/*
 * Walks a built Graph in dependency order and hands each node to an INodeHandler to create,
 * update, load or delete it. Create, update and load share one three-phase run. First comes a walk
 * from the roots that processes a node only after each of its parents has reached it. Then a loop
 * forces the nodes left in cycles by ignoring their parents, and a patch pass goes over the forced
 * nodes. The unresolved set here and the pass counts and resolved flags on the nodes are never
 * reset, so a second call over the same graph finds processed nodes already resolved.
 */
package com.emc.documentum.fs.services.impl.graph;

import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.services.core.CoreServiceException;

public class GraphProcessor<T, R> {

    public GraphProcessor(Graph<T, R> graph) {
        this.m_rootSet = graph.getRootList();
        // A node with a parent in a pure cycle is reached by no walk from a root. All nodes are
        // therefore queued, and the main route removes those it resolves before the cycle pass.
        m_unResolvedNodesSet.addAll(graph.getGraphNodesDataSet());
    }

    private void setUnresolvedNode(GraphNode<T, R> node) {
        m_unResolvedNodesSet.add(node);
    }

    private void setResolvedNode(GraphNode<T, R> node) {
        m_unResolvedNodesSet.remove(node);
        // Clearing the ignore flag makes getHighPriorityNodesMap return the real parents again for
        // later handler calls.
        node.setNoHighPriorityCreation(false);
        node.checkInResolved();
    }

    /*
     * True while the node is still held in the unresolved set
     */
    public boolean isNodeRezolved(GraphNode<T, R> node) {
        return m_unResolvedNodesSet.contains(node);
    }

    /*
     * PROCESS API
     */
    public void createGraph(INodeHandler<T, R> processor) throws CoreServiceException, ServiceInvocationException {
        this.m_processingStrategy = Strategy.CREATE;
        processGraph(processor);
    }

    public void updateGraph(INodeHandler<T, R> processor) throws CoreServiceException, ServiceInvocationException {
        this.m_processingStrategy = Strategy.UPDATE;
        processGraph(processor);
    }

    public void loadGraph(INodeHandler<T, R> processor) throws CoreServiceException, ServiceInvocationException {
        this.m_processingStrategy = Strategy.GET;
        processGraph(processor);
    }

    public void deleteGraph(INodeHandler<T, R> processor) throws CoreServiceException, ServiceInvocationException {
        this.m_processingStrategy = Strategy.DELETE;
        // Delete does not use the pass counts; it follows child links from each root.
        for (GraphNode<T, R> rootNode : m_rootSet) {
            deleteGraphNode(rootNode, processor);
        }
    }

    private void processGraph(INodeHandler<T, R> processor) throws CoreServiceException, ServiceInvocationException {
        resolveNodes(processor);
    }

    /*
     * NodesResolver part
     */

    /*
     * Sort nodes by their priorities, check them in and process
     */
    private void resolveNodes(INodeHandler<T, R> processor) throws CoreServiceException, ServiceInvocationException {
        //phase-1: main route
        for (GraphNode<T, R> root : m_rootSet) {
            resolveNode(root, processor);
        }
        //phase-2: resolving cyclic-nodes
        GraphNodeSet<T, R> resolveSet = new GraphNodeSet<T, R>();
        while (!m_unResolvedNodesSet.isEmpty()) {
            GraphNode<T, R> node = m_unResolvedNodesSet.iterator().next();
            // Ignoring parents lets areHighPriorityNodesResolved succeed, so the node is processed
            // now, its handler sees no parents, and its children are walked.
            node.setNoHighPriorityCreation(true);
            resolveNode(node, processor);
            // Only the forced nodes are recorded; children resolved through them are not patched.
            resolveSet.add(node);
        }
        //phase-3: resolving created entities
        for (GraphNode<T, R> node : resolveSet) {
            // With the patch flag set, the CREATE strategy calls patchNodeRelations, now that the
            // node's parents exist and its parent map is whole again; UPDATE and GET call their
            // handler a second time.
            node.setNeedPatch(true);
            checkAndProcessNode(node, processor);
            node.setNeedPatch(false);
        }
    }

    private void deleteGraphNode(GraphNode<T, R> node, INodeHandler<T, R> processor) throws CoreServiceException,
            ServiceInvocationException {
        // Marking the node before recursing stops a cycle from looping. The node goes to the
        // handler only after all its children.
        if (!node.isResolved()) {
            setResolvedNode(node);
            for (GraphNode<T, R> childNode : node.getLowPriorityNodesMap().keySet()) {
                deleteGraphNode(childNode, processor);
            }
            checkDeleteNode(node, processor);
        }
    }

    private void resolveNode(GraphNode<T, R> node, INodeHandler<T, R> processor) throws CoreServiceException,
            ServiceInvocationException {
        node.incrementPasses();
        if (node.areHighPriorityNodesResolved()) {
            if (!node.isResolved()) {
                // Processing comes before setResolvedNode because that call clears the
                // ignore-parents flag; in the reverse order, a forced node would show its parents
                // to createNode.
                checkAndProcessNode(node, processor);
                setResolvedNode(node);
                for (GraphNode<T, R> childNode : node.getLowPriorityNodesMap().keySet()) {
                    resolveNode(childNode, processor);
                }
            }
        } else {
            // The node stays queued; a later visit from another parent, or phase 2, takes it up.
            setUnresolvedNode(node);
        }
    }

    /*
     * check&process
     */

    private void checkDeleteNode(GraphNode<T, R> node, INodeHandler<T, R> processor) throws CoreServiceException,
            ServiceInvocationException {
        switch (m_processingStrategy) {
        case DELETE:
            processor.getNode(node);
            break;
        }
    }

    private void checkAndProcessNode(GraphNode<T, R> node, INodeHandler<T, R> processor) throws CoreServiceException,
            ServiceInvocationException {
        switch (m_processingStrategy) {
        case CREATE:
            if (!node.needPatch()) {
                processor.createNode(node);
            } else {
                processor.patchNodeRelations(node);
            }
            break;
        case UPDATE:
            processor.updateNode(node);
            break;
        case GET:
            processor.getNode(node);
            break;
        }
    }

    /* c o n s t s */
    enum Strategy {
        CREATE, UPDATE, DELETE, GET
    }

    /* f i e l d s */
    private Strategy m_processingStrategy;
    private GraphNodeSet<T, R> m_unResolvedNodesSet = new GraphNodeSet<T, R>();

    private GraphNodeSet<T, R> m_rootSet;
}
