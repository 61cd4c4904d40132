/*
 * Computes the preceding axis. It builds the path from the context node up to the absolute root,
 * then, for each step down that path, walks from the upper node's first child until the next path
 * node is met; path nodes themselves are never returned. getFirst starts the walk and getNext
 * resumes it through the pending and boundary fields. getSize repeats the walk only to count, and
 * subclasses narrow the axis through initWithContextNode and matches.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.dom.NamespaceNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

public class PrecedingNodeAxis extends NodeSetImpl {

    /**
     * Path nodes still to serve as boundaries, root first; getNext draws from it when a stretch
     * ends.
     */
    private Iterator<Node> pending;
    /**
     * The ancestor-or-self of the context node that ends the current stretch.
     */
    private Node boundary;

    public NodeSetImpl copy() {
        return new PrecedingNodeAxis();
    }

    public Node getFirst() {
        Node absoluteRoot = context.getAbsoluteRoot();

        // The absolute root has nothing before it, so the set is empty.
        if (context.getNode().equals(absoluteRoot)) {
            currentNode = null;
            return currentNode;
        }

        Node reversePrecedingRoot; // the context node, or its owner for attribute and namespace nodes
        short nodeType = context.getNode().getNodeType();
        if (nodeType == Node.ATTRIBUTE_NODE || nodeType == NamespaceNode.NAMESPACE_NODE) {
            reversePrecedingRoot = context.getNode().getParentNode();
        }
        else {
            reversePrecedingRoot = context.getNode();
        }
        // When the owner is the absolute root, no stretch exists and the set is empty.
        if (reversePrecedingRoot.equals(absoluteRoot)) {
            currentNode = null;
            return currentNode;
        }
        currentNode = reversePrecedingRoot;

        List<Node> pathToRoot = new ArrayList<Node>();
        while (currentNode != null) {
            // path collected root-first
            pathToRoot.add(0, currentNode);
            // The loop ends when oneUp returns null, so the list runs from the top node down;
            // context C under A under R gives [R, A, C].
            currentNode = XPathUtils.oneUp(currentNode, absoluteRoot);
        }

        currentPosition = 0;
        pending = pathToRoot.iterator();
        if (pending.hasNext()) {
            currentNode = pending.next(); // root node
            // The subclass hook runs once before any matches call.
            initWithContextNode();
            while (pending.hasNext()) {
                boundary = pending.next();
                // Each stretch starts at the upper path node's first child. For [R, A, C] the
                // stretch under R starts at A, which is already the boundary, so nothing is tested
                // there.
                currentNode = currentNode.getFirstChild();
                while (!boundary.equals(currentNode)) {
                    if (matches(currentNode)) {
                        context.registerReferencedNode(currentNode);
                        // Positions count down, as on a reverse axis: with three matches the first
                        // takes 3, and getNext lowers it to 2 and then 1.
                        currentPosition = getSize();
                        return currentNode;
                    }
                    currentNode = getNext(currentNode, absoluteRoot);
                }
                currentNode = boundary;
            }
        }

        currentNode = null;
        return currentNode;
    }

    public Node getNext() {
        Node absoluteRoot = context.getAbsoluteRoot();
        // Resumes after the last node returned and finishes the current stretch before taking new
        // boundaries from pending.
        currentNode = getNext(currentNode, absoluteRoot);
        while (!boundary.equals(currentNode)) {
            if (matches(currentNode)) {
                context.registerReferencedNode(currentNode);
                --currentPosition;
                return currentNode;
            }
            currentNode = getNext(currentNode, absoluteRoot);
        }
        currentNode = boundary;
        while (pending.hasNext()) {
            boundary = pending.next();
            currentNode = currentNode.getFirstChild();
            while (!boundary.equals(currentNode)) {
                if (matches(currentNode)) {
                    context.registerReferencedNode(currentNode);
                    --currentPosition;
                    return currentNode;
                }
                currentNode = getNext(currentNode, absoluteRoot);
            }
            currentNode = boundary;
        }

        currentNode = null;
        return currentNode;
    }

    public int getSize() {

        // Set to 0 first because the private getSize adds each match to this field.
        if (size == -1) {
            size = 0;
            Node absoluteRoot = context.getAbsoluteRoot();
            if (context.getNode().equals(absoluteRoot)) {
                return size;
            }

            Node reversePrecedingRoot; // the context node, or its owner for attribute and namespace nodes
            short nodeType = context.getNode().getNodeType();
            if (nodeType == Node.ATTRIBUTE_NODE || nodeType == NamespaceNode.NAMESPACE_NODE) {
                reversePrecedingRoot = context.getNode().getParentNode();
            }
            else {
                reversePrecedingRoot = context.getNode();
            }
            if (reversePrecedingRoot.equals(absoluteRoot)) {
                return size;
            }

            List<Node> pathToRoot = new ArrayList<Node>();

            Node pathNode = reversePrecedingRoot;
            while (pathNode != null) {
                // path collected root-first
                pathToRoot.add(0, pathNode);
                pathNode = XPathUtils.oneUp(pathNode, absoluteRoot);
            }

            // Builds the path in a local variable and leaves currentNode, pending and boundary
            // untouched, so counting does not disturb an iteration in progress.
            size = getSize(pathToRoot.iterator());
        }

        return size;
    }

    /**
     * Hook called before matching starts; subclasses prepare their test here.
     * Their call-back is <code>matches(Node)</code>.
     */
    void initWithContextNode() {
    }


    /**
     * Call-back deciding whether a node belongs to the axis; subclasses override it.
     *
     * @param currentNode
     */
    boolean matches(Node currentNode) {
        return true;
    }

    /**
     * Walks the same stretches as getFirst and getNext, adding one to size for each match instead
     * of returning nodes.
     */
    private int getSize(Iterator<Node> sourcePaths) {
        if (sourcePaths.hasNext()) {
            Node root = sourcePaths.next();
            initWithContextNode();
            Node nextRoot, childNode;
            Node absoluteRoot = context.getAbsoluteRoot();
            while (root != null && sourcePaths.hasNext()) {
                nextRoot = sourcePaths.next();
                childNode = root.getFirstChild();
                while (!nextRoot.equals(childNode)) {
                    if (matches(childNode)) {
                        ++size;
                    }
                    childNode = getNext(childNode, absoluteRoot);
                }
                root = nextRoot;
            }
        }
        return size;
    }
}
