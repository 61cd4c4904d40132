package com.emc.documentum.fs.services.core.impl.execution.proto.util.graph;

import java.util.Iterator;

/**
 * Iterate through given graph and process its nodes.
 * @param <T> Data object that needs to be processed
 * @param <E> Exception that could result from data object execution
 */
public class GraphProcessor<T, R, E extends Exception> {

/*
 * This is a list of nodes which could not be resolved yet.
 * This is used to make sure only one pass for a node
 */
	private GraphNodeSet<T,R> m_unResolvedNodesSet = new GraphNodeSet<T,R>();

	private GraphNodeSet<T,R> m_rootSet;


	public GraphProcessor (Graph<T,R> graph) {
		m_rootSet = graph.getRootList();
		// This covers nodes that no root reaches, e.g. a cycle where every node has a
		// parent. All nodes are queued; those resolved from the roots leave the queue, and the
		// forced loop in processGraph handles the rest.
		m_unResolvedNodesSet.addAll(graph.getGraphNodesDataSet());
	}

	public void processGraph (IGraphInputObjectHandler<T, R, E> inputObjectHandler)  throws E{
		for (GraphNode<T,R> root : m_rootSet) {
			resolveNode ( root, inputObjectHandler);
		}

		/*
		 * The nodes which are yet to be executed
		 */
		GraphNodeSet<T,R> patchNodes = new GraphNodeSet<T,R>();
		// Each iteration forces the first unresolved node. The flag makes
		// areHighPriorityNodesResolved return true. Then setResolvedNode removes the node from
		// this set and clears the flag.
		while (!m_unResolvedNodesSet.isEmpty()) {
/*
 * choose the first node for resolution
 */
			Iterator<GraphNode<T,R>> first = m_unResolvedNodesSet.iterator();
			GraphNode<T,R> node = first.next();
			// A resolved node may still be queued, as the set's order need not find it again
			// for remove; it leaves the queue here.
			if (node.isResolved()) {
				first.remove();
				continue;
			}

/*
 * This is recursive call. Ignore processing of high priority nodes as part of this patch node.
 */
			node.setNoHighPriorityNodeCreation(true);
/*
 * following call will take care of all success, error-handling for patch node as well.
 */
			resolveNode ( node, inputObjectHandler);

/*
 * Process for appropriate patch node
 */
			patchNodes.add(node);
		}

		// Every forced node is passed to executeAction once more here, in set order, whether or
		// not getShouldProcessData is true.
		Iterator<GraphNode<T,R>> patchNodesIterator = patchNodes.iterator();
		while (patchNodesIterator.hasNext()) {
			GraphNode<T,R> patchNode = patchNodesIterator.next();
			checkAndProcessNode(patchNode, inputObjectHandler);
		}

	}

	private void resolveNode (GraphNode<T,R> node, IGraphInputObjectHandler<T, R, E> inputObjectHandler) throws E {
		// Passes are counted on every visit, even for a node that is already resolved.
		node.incrementPasses();
/*
 * The high priority nodes are completely resolved at this time.
 * Process this node and pass on to its children.
 */
		if (node.areHighPriorityNodesResolved()) {
			if (!node.isResolved()) {
				if (node.getShouldProcessData()) {
					checkAndProcessNode(node, inputObjectHandler);
				}
				// The node is marked resolved before its children are walked. A path that leads
				// back to it therefore stops at the isResolved check.
				setResolvedNode (node);
				Iterator<GraphNode<T,R>> lowPriorityIterator = node.getLowPriorityNodes().keySet().iterator();
				while (lowPriorityIterator.hasNext()){
					resolveNode (lowPriorityIterator.next(), inputObjectHandler);
				}
			}
		}else {
			/*
			 * This node has not been verified yet. Add this to unresolved list.
			 */
			setUnresolvedNode (node);
		}
	}

	/**
	 * Node is validated for successful execution.
	 * Remove this node from un-resolved dependency list.
	 */
	private void setResolvedNode (GraphNode<T, R> resolvedNode) {
		m_unResolvedNodesSet.remove(resolvedNode);
		resolvedNode.setNoHighPriorityNodeCreation(false);
		resolvedNode.checkInResolved();

	}

	private void setUnresolvedNode (GraphNode<T, R> node) {
		m_unResolvedNodesSet.add(node);
	}

	private void checkAndProcessNode (GraphNode<T, R> node, IGraphInputObjectHandler<T, R, E> inputObjectHandler) throws E {
		inputObjectHandler.executeAction(node);
	}
}
