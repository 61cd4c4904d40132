/*
 * Iterates every child node of the context node, of any type, in document order. registerCurrent
 * registers each returned node and advances the position. getNext continues from the last returned
 * node, so it needs a preceding non-null result.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class ChildNodeAxis extends NodeSetImpl {


    public NodeSetImpl copy() {
        return new ChildNodeAxis();
    }


    public Node getFirst() {
        currentPosition = 0;
        currentNode = context.getNode().getFirstChild();
        return registerCurrent();
    }


    public Node getNext() {
        currentNode = currentNode.getNextSibling();
        return registerCurrent();
    }


    public int getSize() {
        if (size == -1) {
            // Counts all children, including text and comment nodes, without moving the iteration.
            size = 0;
            Node candidate = context.getNode().getFirstChild();
            while (candidate != null) {
                size++;
                candidate = candidate.getNextSibling();
            }
        }
        return size;
    }


    private Node registerCurrent() {
        if (currentNode != null) {
            context.registerReferencedNode(currentNode);
            currentPosition++;
        }
        return currentNode;
    }

}
