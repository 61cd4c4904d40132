/*
 * Holds one data value in the dependency graph with its links: a map of children (low priority)
 * and a map of parents (high priority), each keyed by node. Each link keeps one GraphRelation
 * under both maps, so both sides see the same relation data. The add methods link both sides and
 * then notify the listener, which keeps its root and node sets current. GraphProcessor drives the
 * state fields: it counts visits with incrementPasses, marks nodes resolved, and toggles the patch
 * and ignore-parents flags. append prints the node and its descendants.
 */
package com.emc.documentum.fs.services.impl.graph;

public class GraphNode<T, R> {

    protected GraphNode(final T data, IAddListener<T, R> addHighPriorityNodeListener) {
        assert data != null;
        assert addHighPriorityNodeListener != null;
        m_data = data;
        m_addListener = addHighPriorityNodeListener;
    }

    /*
     * Add low priority Node
     */
    public GraphNode<T, R> addLowPriorityNode(final T lowPriorityData, R relationData) {
        GraphNode<T, R> lowPriorityNode;
        // Data equal to a known node's data reuses that node, so linking to equal data adds no
        // second node; otherwise a new node shares this node's listener.
        if (m_addListener.validate(lowPriorityData) == null)
            lowPriorityNode = new GraphNode<T, R>(lowPriorityData, m_addListener);
        else
            lowPriorityNode = m_addListener.validate(lowPriorityData);
        return addLowPriorityNode(lowPriorityNode, relationData);
    }

    public GraphNode<T, R> addLowPriorityNode(GraphNode<T, R> lowPriorityNode, R relationData) {
        GraphRelation<R> relation = new GraphRelation<R>(relationData);
        // Nodes are map keys, so putting the same child twice replaces the relation, and the
        // parent count used for passes stays one.
        m_lowPriorityCreation.put(lowPriorityNode, relation);
        lowPriorityNode.m_highPriorityCreation.put(this, relation);
        onAddLowPriorityNode(lowPriorityNode);
        return lowPriorityNode;
    }

    /*
     * Add high priority Node
     */
    public GraphNode<T, R> addHighPriorityNode(final T highPriorityData, R relationData) {
        GraphNode<T, R> highPriorityNode;
        if (m_addListener.validate(highPriorityData) == null)
            highPriorityNode = new GraphNode<T, R>(highPriorityData, m_addListener);
        else
            highPriorityNode = m_addListener.validate(highPriorityData);
        return addHighPriorityNode(highPriorityNode, relationData);
    }

    public GraphNode<T, R> addHighPriorityNode(GraphNode<T, R> highPriorityNode, R relationData) {
        GraphRelation<R> relation = new GraphRelation<R>(relationData);
        highPriorityNode.m_lowPriorityCreation.put(this, relation);
        m_highPriorityCreation.put(highPriorityNode, relation);
        // This node is passed as the child and the new node as the parent, so the listener drops
        // this node from the roots and may make the parent one.
        onAddHighPriorityNode(this, highPriorityNode);
        return highPriorityNode;
    }

    private void onAddLowPriorityNode(GraphNode<T, R> lowPriorityNode) {
        m_addListener.onAddLowPriorityNode(lowPriorityNode);
    }

    private void onAddHighPriorityNode(GraphNode<T, R> lowPriorityNode, GraphNode<T, R> highPriorityNode) {
        m_addListener.onAddHighPriorityNode(lowPriorityNode, highPriorityNode);
    }

    /*
     * Passes
     */
    protected void incrementPasses() {
        m_passes++;
    }

    public RelationMap<GraphNode<T, R>, GraphRelation<R>> getLowPriorityNodesMap() {
        return m_lowPriorityCreation;
    }

    /*
     * get Data
     */
    public T getData() {
        return m_data;
    }

    public void append(StringBuffer buff) {
        append(buff, 0);
    }

    private void append(StringBuffer buff, int treeNodesNesting) {
        appendNodeInfo(buff, treeNodesNesting);
        // Set before the children are printed, so a cycle back to this node stops at one line;
        // finally clears it even if printing throws.
        m_appending = true;
        try {
            appendLowPriorityNodes(buff, treeNodesNesting + 1);
            appendHighPriorityNodes(buff, treeNodesNesting + 1);
        } finally {
            m_appending = false;
        }
    }

    private void appendNodeInfo(StringBuffer buff, int treeNodesNesting) {
        // The indent is nesting plus one tabs, so level 0 gets one tab.
        for (int i = 0; i <= treeNodesNesting; i++) {
            buff.append('\t');
        }
        buff.append("Node: '");
        buff.append(m_data.toString());
        buff.append("'\r\n");
    }

    private void appendLowPriorityNodes(StringBuffer buff, int treeNodesNesting) {
        if (m_lowPriorityCreation.size() <= 0)
            return;
        for (int i = 0; i <= treeNodesNesting; i++) {
            buff.append('\t');
        }
        buff.append(" Children: {");
        for (GraphNode<T, R> childNode : m_lowPriorityCreation.keySet()) {
            // A child already being printed higher up this path prints as one line.
            if (childNode.m_appending)
                childNode.appendNodeInfo(buff, treeNodesNesting + 1);
            else
                childNode.append(buff, treeNodesNesting + 1);
            buff.append("; ");
        }
        buff.append("}");
    }

    private void appendHighPriorityNodes(StringBuffer buff, int treeNodesNesting) {
        if (m_highPriorityCreation.size() <= 0)
            return;
        for (int i = 0; i <= treeNodesNesting; i++) {
            buff.append('\t');
        }
        buff.append(" Parents: {");
        for (GraphNode<T, R> highNode : m_highPriorityCreation.keySet()) {
            // Parents print as single lines at the node's own nesting, so walking upward never
            // recurses.
            highNode.appendNodeInfo(buff, treeNodesNesting);
            buff.append("; ");
        }
        buff.append("}");
    }

    /*
     * Resolved once every high priority node has passed through, or when high priority creation is ignored
     */
    public boolean areHighPriorityNodesResolved() {
        // Each visit from GraphProcessor adds one pass. A node with two parents fails on its first
        // visit (1 < 2) and passes on the second, when both parents have processed it. Roots have
        // zero parents and pass at once.
        if (m_passes < getHighPriorityNodesCount() && !isNoHighPriorityCreationEnabled())
            return false;
        return true;
    }

    private int getHighPriorityNodesCount() {
        return m_highPriorityCreation.keySet().size();
    }

    public boolean hasHighPriorityNodes() {
        return !m_highPriorityCreation.isEmpty();
    }

    public RelationMap<GraphNode<T, R>, GraphRelation<R>> getHighPriorityNodesMap() {
        // While parents are ignored, callers see an empty map, so a handler building links at that
        // time sees no parents.
        if (m_noHighPriorityCreation)
            return new RelationMap<GraphNode<T, R>, GraphRelation<R>>();
        return m_highPriorityCreation;
    }

    public void checkInResolved() {
        m_resolved = true;
    }

    public boolean isResolved() {
        return m_resolved;
    }

    public boolean needPatch() {
        return m_patch;
    }

    public void setNeedPatch(boolean patch) {
        m_patch = patch;
    }

    public void setNoHighPriorityCreation(boolean ignoreHigh) {
        m_noHighPriorityCreation = ignoreHigh;
    }

    public boolean isNoHighPriorityCreationEnabled() {
        return m_noHighPriorityCreation;
    }

    /* f i e l d s */
    private RelationMap<GraphNode<T, R>, GraphRelation<R>> m_lowPriorityCreation = new RelationMap<GraphNode<T, R>, GraphRelation<R>>();
    private RelationMap<GraphNode<T, R>, GraphRelation<R>> m_highPriorityCreation = new RelationMap<GraphNode<T, R>, GraphRelation<R>>();
    private T m_data;
    private IAddListener<T, R> m_addListener;
    /**
     * Visit count from GraphProcessor.resolveNode, compared with the number of parents.
     */
    private int m_passes;
    private boolean m_patch = false;
    private boolean m_resolved = false;
    private boolean m_noHighPriorityCreation = false;
    private boolean m_appending = false;
}
