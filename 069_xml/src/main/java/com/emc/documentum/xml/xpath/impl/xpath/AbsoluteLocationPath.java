package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

/**
 * An implementation of an XPath 
 * <a  target='_blank' href='http://www.w3.org/TR/xpath'> 
 * <em>LocationPath</em></a> with an absolute axis.
 * <p/>
 * The wrapped location path is always evaluated with the absolute root node
 * of the current context as its context node.
 * @see XPathImpl
 */
public class AbsoluteLocationPath extends NodeSetImpl {

    private NodeSetImpl locationPath;
    /**
     * Returns a new <code>AbsoluteLocationPath</code> wrapper for
     * <code>locationPath</code>.
     */
    public AbsoluteLocationPath(NodeSetImpl locationPath) {
        this.locationPath = locationPath;
        // The wrapped path decides the result order, so this wrapper takes its order value
        // unchanged.
        order = locationPath.order;
    }
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        return new AbsoluteLocationPath(locationPath.copy());
    }
    /**
     * @inheritDoc
     */
    @Override
    public Node getFirst() {
        Node absoluteRoot = context.getAbsoluteRoot();
        context.registerReferencedNode(absoluteRoot);
        // The wrapped path gets a fresh context rooted at the absolute root on every call.
        // Iteration therefore always restarts from the root, whatever the current context node is.
        locationPath.setContext(context.copy(absoluteRoot));
        currentNode = locationPath.getFirst();
        // Position 1 is set only when the wrapped path yields a node. An empty result leaves
        // position 0.
        currentPosition = (currentNode == null) ? 0 : 1;
        return currentNode;
    }
    /**
     * @inheritDoc
     */
    @Override
    public Node getNext() {
        currentNode = locationPath.getNext();
        if (currentNode != null) currentPosition++;
        return currentNode;
    }
    /**
     * @inheritDoc
     */
    @Override
    public Node getMin() {
        Node absoluteRoot = context.getAbsoluteRoot();
        context.registerReferencedNode(absoluteRoot);
        locationPath.setContext(context.copy(absoluteRoot));
        return locationPath.getMin();
    }
    /**
     * @inheritDoc
     */
    @Override
    public int getSize() {
        // -1 means the size has not been counted yet. After the first call the count is cached.
        if (size == -1) {
            // Counting runs on a copy, so an iteration in progress on the wrapped path keeps its
            // context and current node.
            NodeSetImpl locationPathCopy = locationPath.copy();
            Node absoluteRoot = context.getAbsoluteRoot();
            locationPathCopy.setContext(context.copy(absoluteRoot));
            size = locationPathCopy.getSize();
        }
        return size;
    }
}
