package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

/**
 * An implementation of the XPath <em>child</em> axis, with any local name 
 * in a specific namespace.
 * @see XPathImpl
 * @see AxisSpecifierEvaluator
 */
public class ChildNameSpaceAxis
    extends NodeSetImpl {

	private final QName name;

    /**
     * Constructs an <code>ChildNameSpaceAxis</code> with the given 
     * <code>QName</code> namespace.
     */
    public ChildNameSpaceAxis(QName name) {
        this.name = name;
    }
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        return new ChildNameSpaceAxis(name);
    }
    /**
     * @inheritDoc
     */
    @Override
    public Node getFirst() {
        // The position restarts at 0, and doNext raises it to 1 on the first match.
        currentPosition = 0;
        currentNode = context.getNode().getFirstChild();
        name.setContextNode(context.getNode());
        return doNext();
    }
    /**
     * @inheritDoc
     */
    @Override
    public Node getNext() {
        // Steps from currentNode, so a prior getFirst or getNext must have returned a node.
        currentNode = currentNode.getNextSibling();
        return doNext();
    }
    /**
     * @inheritDoc
     */
    @Override
    public int getSize() {
        if (size == -1) {
            // Counting uses a local node, so an ongoing iteration keeps its current node and
            // position.
            size = 0;
            name.setContextNode(context.getNode());
            Node cNode = context.getNode().getFirstChild();
            while (cNode != null) {
                if (cNode.getNodeType() == Node.ELEMENT_NODE) {
                	if (XPathUtils.isEqual(cNode.getNamespaceURI(), name.getNamespaceUri())) {
                		size++;
                	}
                }
                cNode = cNode.getNextSibling();
            }
        }
        return size;
    }

    /**
     * Continues the iteration, returning entries that match the criteria.
     */
    private Node doNext() {
        // Skips non-element children and elements in other namespaces. The local name is never
        // compared.
        while (currentNode != null) {
        	if (currentNode.getNodeType() != Node.ELEMENT_NODE ||
        		!XPathUtils.isEqual(currentNode.getNamespaceURI(), name.getNamespaceUri())) {
                currentNode = currentNode.getNextSibling();
        	} else {
        		context.registerReferencedNode(currentNode);
        		// Only returned nodes advance the position. Skipped siblings never count.
        		currentPosition++;
        		break;
        	}
        }
        return currentNode;
    }

}
