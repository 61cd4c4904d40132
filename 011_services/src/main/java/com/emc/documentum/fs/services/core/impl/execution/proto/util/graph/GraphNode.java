package com.emc.documentum.fs.services.core.impl.execution.proto.util.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the node in graph. It will have data-object to handle.
 * For graph dependency, there are two separate data-structures.
 * One is to hold the low/high priority nodes created this high/low priority node respectively.
 * In other hand, this will hold the nodes which are created as part of it resolution in low/high priority data-structure respectively.
 */
public class GraphNode<T, R>{

	/**
	 * Data and listener must be non-null, but this is checked only when assertions are enabled.
	 * applyAction decides whether the processor passes this node to executeAction.
	 */
	protected GraphNode (T data, IAddListener<T, R> addHighPriorityNodeListener, boolean applyAction) {
		assert data != null;
		assert addHighPriorityNodeListener != null;

		m_data = data;
		m_addListener = addHighPriorityNodeListener;
		m_applyAction = applyAction;
		m_passes = 0;
	}

	public GraphNode<T,R> addNode(T data, R relationship, boolean nodePriorityHigh, boolean applyAction) {
		GraphNode<T, R> newNode;
		// If the data already has a node, that node is reused. It keeps its original applyAction,
		// and the argument given here is ignored.
		newNode = m_addListener.validate(data);
		if (newNode == null)
			newNode = new GraphNode<T, R>(data, this.m_addListener, applyAction);
		if (nodePriorityHigh) {
			return addHighPriorityNode(newNode, relationship);
		}else {
			return addLowPriorityNode(newNode, relationship);
		}
	}

	/**
	 * Add low priority node to graph. Add this node as creator of input node
	 * @param lowPriorityNode
	 * @param relationData
	 * @return
	 */
	public GraphNode<T, R> addLowPriorityNode(GraphNode<T, R> lowPriorityNode, R relationData) {
		// One relation object is stored on both ends. A change made through either map is seen
		// from the other.
		GraphRelation<R> relation = new GraphRelation<R>(relationData);
		m_lowPriorityCreation.put(lowPriorityNode, relation);
		lowPriorityNode.m_highPriorityCreation.put(this, relation);
		m_addListener.onAddLowPriorityNode(lowPriorityNode);
		return lowPriorityNode;
	}

	/**
	 * Add high priority node to graph. Add this node as created by input node
	 * @param highPriorityNode
	 * @return
	 */
	public GraphNode<T, R> addHighPriorityNode(GraphNode<T, R> highPriorityNode, R relationData) {
		GraphRelation<R> relation = new GraphRelation<R>(relationData);
		// This mirrors addLowPriorityNode, with the given node becoming a parent of this node.
		highPriorityNode.m_lowPriorityCreation.put(this, relation);
		m_highPriorityCreation.put(highPriorityNode, relation);
		// The argument order is (node gaining a parent, parent), matching IAddListener.
		m_addListener.onAddHighPriorityNode(this, highPriorityNode);
		return highPriorityNode;
	}

	public boolean hasHighPriorityNodes () {
		return !m_highPriorityCreation.isEmpty();
	}

	/*
	 * Data intended for the node represents the intent
	 */
	public T getData() {
		return m_data;
	}

	/**
	 * To be called when a graph pass begins and it touches this node.
	 */
	protected void incrementPasses () {
		m_passes++;
	}

	/**
	 * It can be either one of the below
	 * 1. No High priority nodes at all
	 * 2. All of high priority nodes has been satisfied.
	 * 3. When no-high-priority-node creation is enabled, resolve the unresolved node.
	 */
	public boolean areHighPriorityNodesResolved(){
		// Each visit counts one pass, and a node gets one visit from each parent. It is ready once
		// passes reach its parent count. For example, with two parents the first visit gives 1 < 2
		// and waits; the second gives 2 and resolves. A root has 0 parents, so it resolves on its
		// first visit. The override flag skips the count.
		if (m_passes < getHighPriorityNodesCount() && !isNoHighPriorityCreationEnabled()) {
			return false;
		}else {
			return true;
		}
	}

	private int getHighPriorityNodesCount() {
		return m_highPriorityCreation.keySet().size();
	}

	public boolean isNoHighPriorityCreationEnabled() {
		return m_noHighPriorityNodeCreation;
	}

	public void setNoHighPriorityNodeCreation(boolean noHighPriorityNodeCreation) {
		m_noHighPriorityNodeCreation = noHighPriorityNodeCreation;
	}

	public boolean isResolved() {
		return m_resolved;
	}

	public void checkInResolved () {
		m_resolved = true;
	}


	public Map<GraphNode<T,R>, GraphRelation<R>> getHighPriorityNodes () {
		return m_highPriorityCreation;
	}

	public Map<GraphNode<T,R>, GraphRelation<R>> getLowPriorityNodes() {
		return m_lowPriorityCreation;
	}

	public boolean getShouldProcessData () {
		return m_applyAction;
	}

/*
 * Low priority creation holds the children.
 * high priority creation holds the parents
 */
	private  Map<GraphNode<T,R>, GraphRelation<R>> m_lowPriorityCreation = new HashMap<GraphNode<T,R>, GraphRelation<R>>();
	private  Map<GraphNode<T,R>, GraphRelation<R>> m_highPriorityCreation = new HashMap<GraphNode<T,R>, GraphRelation<R>>();

	private T m_data;

	private IAddListener<T,R> m_addListener;
	private boolean m_applyAction;
	private boolean m_resolved = false;
	private int m_passes;
	private boolean m_noHighPriorityNodeCreation = false;


}
