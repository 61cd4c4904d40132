/*
 * Iterates the element children of the context node in document order, keeping those in the
 * QName's namespace whatever their local name. getFirst starts at the first child, and getNext
 * starts at the sibling after the last returned node. Both hand over to advanceToMatch, which
 * skips non-matching siblings and registers the match. getNext needs a preceding call that
 * returned a node.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Node;

public class ChildNameSpaceAxis extends NodeSetImpl {

    private final QName name;

    public ChildNameSpaceAxis(QName name) {
        this.name = name;
    }

    public NodeSetImpl copy() {
        return new ChildNameSpaceAxis(name);
    }


    public Node getFirst() {
        currentPosition = 0;
        currentNode = context.getNode().getFirstChild();
        // The QName receives the context node before advanceToMatch compares namespace codes.
        name.setContextNode(context.getNode());
        return advanceToMatch();
    }


    public Node getNext() {
        // Precondition: the previous call returned a non-null node.
        currentNode = currentNode.getNextSibling();
        return advanceToMatch();
    }


    public int getSize() {
        if (size == -1) {
            size = 0;
            name.setContextNode(context.getNode());
            Node candidate = context.getNode().getFirstChild();
            while (candidate != null) {
                if (candidate.getNodeType() == Node.ELEMENT_NODE &&
                    XMLParser.getNamespaceURICode(candidate) == name.getNamespaceUriCode()) {
                    size++;
                }
                candidate = candidate.getNextSibling();
            }
        }
        return size;
    }


    private Node advanceToMatch() {
        // Stops on the first matching sibling, or reaches null. Children text, x:a, y:b with
        // namespace x stop at x:a at position 1.
        while (currentNode != null) {
            if (currentNode.getNodeType() == Node.ELEMENT_NODE &&
                XMLParser.getNamespaceURICode(currentNode) == name.getNamespaceUriCode()) {
                context.registerReferencedNode(currentNode);
                currentPosition++;
                break;
            } else {
                currentNode = currentNode.getNextSibling();
            }
        }
        return currentNode;
    }

}
