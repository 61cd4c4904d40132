/*
 * Climbs from a starting node through its ancestors with XPathUtils.oneUp, bounded by the
 * context's absolute root. It yields the nodes that pass matches, in reverse order. Subclasses
 * change the start through getContextNode and the filter through matches and initWithContextNode.
 * getNext resumes from currentNode, so getFirst must come first, and each yielded node is
 * registered with the context.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class AncestorOrSelfNodeAxis extends NodeSetImpl {


    public AncestorOrSelfNodeAxis() {
        order = REVERSE;
    }

    public NodeSetImpl copy() {
        return new AncestorOrSelfNodeAxis();
    }


    public Node getFirst() {
        initWithContextNode();
        currentNode = getContextNode();
        // A missing or non-matching start is skipped by letting getNext climb on from it; position
        // starts at 0, so the first match becomes 1.
        if (currentNode == null || !matches(currentNode)) {
            currentPosition = 0;
            return getNext();
        }
        currentPosition = 1;
        context.registerReferencedNode(currentNode);
        return currentNode;
    }


    public Node getNext() {
        // The loop ends when a match is found or when oneUp returns null, which leaves currentNode
        // null.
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


    public int getSize() {
        // Counts matches along the same climb using a local variable, so the iteration cursor is
        // untouched; the result is cached.
        if (size == -1) {
            size = 0;
            Node contextNode = getContextNode();
            initWithContextNode();
            while (contextNode != null) {
                if (matches(contextNode)) {
                    size++;
                }
                contextNode = XPathUtils.oneUp(contextNode, context.getAbsoluteRoot());
            }
        }
        return size;
    }


    Node getContextNode() {
        return context.getNode();
    }


    void initWithContextNode() {
    }


    boolean matches(Node candidate) {
        return true;
    }

}
