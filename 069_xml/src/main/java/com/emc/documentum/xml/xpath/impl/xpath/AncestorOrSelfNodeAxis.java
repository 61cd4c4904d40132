package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

/**
 * An implementation of the XPath <em>ancestor-or-self</em> axis, with no 
 * specified node type.
 * @see XPathImpl
 * @see AxisSpecifierEvaluator
 */
public class AncestorOrSelfNodeAxis
    extends NodeSetImpl {

    /**
     * Constructs an <code>AncestorOrSelfNodeAxis</code> with no specified node 
     * type.
     */
    public AncestorOrSelfNodeAxis() {
        order = REVERSE;
    }
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        return new AncestorOrSelfNodeAxis();
    }
    /**
     * @inheritDoc
     */
    @Override
    public Node getFirst() {
        // initWithContextNode must run before the first matches call, because name-based
        // subclasses bind their QName there.
        initWithContextNode();
        currentNode = getContextNode();
        // When the base node does not match, the position restarts at 0 and getNext climbs to the
        // nearest matching ancestor.
        if (currentNode == null || !matches(currentNode)) {
        	currentPosition = 0;
            return getNext();
        }
        currentPosition = 1;
        context.registerReferencedNode(currentNode);
        return currentNode;
    }
    /**
     * @inheritDoc
     */
    @Override
    public Node getNext() {
    	// Climbs one level per step. Position and node registration advance only on a matching
    	// node.
    	while (currentNode != null) {
            currentNode = XPathUtils.oneUp(currentNode, context.getAbsoluteRoot());
            if (currentNode != null && matches(currentNode)) {
            	currentPosition++;
            	context.registerReferencedNode(currentNode);
            	break;
            }
    	}
    	return currentNode;
    }
    /**
     * @inheritDoc
     */
    @Override
    public int getSize() {
        // Counting uses a local node, so currentNode and currentPosition of an ongoing iteration
        // stay untouched.
        if (size == -1) {
            size = 0;
            Node cNode = getContextNode();
            initWithContextNode();
            while (cNode != null) {
            	if (matches(cNode)) size++;
            	cNode = XPathUtils.oneUp(cNode, context.getAbsoluteRoot());
            }
        }
        return size;
    }
    /**
     * Returns the node that this axis will use as a base.
     */
    Node getContextNode() {
    	// Ancestor-only subclasses override this to start one level higher.
    	return context.getNode();
    }
    /**
     * Provides a pre-filter initializer suited to using the XPath 
     * <em>current</em> node as the axis base.
     */
    void initWithContextNode() {}
    /**
     * Tests whether a node belongs to this axis. All nodes match.
     */
    boolean matches(Node node) {
    	// The base class accepts every node. Subclasses narrow this.
    	return true;
    }

}
