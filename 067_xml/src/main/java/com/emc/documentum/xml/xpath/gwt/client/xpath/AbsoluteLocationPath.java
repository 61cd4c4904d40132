/*
 * Evaluates a wrapped node-set expression from the document's absolute root instead of the current
 * context node. getFirst and getMin point the inner set at a copy of the context positioned on the
 * absolute root and register that root with the context. getNext then just continues the inner
 * set's iteration, so getFirst must run first. Positions count the nodes the inner set returns.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class AbsoluteLocationPath extends NodeSetImpl {

    private final NodeSetImpl inner;

    public AbsoluteLocationPath(NodeSetImpl inner) {
        this.inner = inner;
        // Copies the inner set's traversal order so this wrapper reports the same direction.
        order = inner.order;
    }


    public NodeSetImpl copy() {
        return new AbsoluteLocationPath(inner.copy());
    }


    public Node getFirst() {
        Node absoluteRoot = context.getAbsoluteRoot();
        context.registerReferencedNode(absoluteRoot);
        inner.setContext(context.copy(absoluteRoot));
        currentNode = inner.getFirst();
        currentPosition = (currentNode == null ? 0 : 1);
        return currentNode;
    }


    public Node getNext() {
        currentNode = inner.getNext();
        if (currentNode != null) {
            currentPosition++;
        }
        return currentNode;
    }

    public Node getMin() {
        Node absoluteRoot = context.getAbsoluteRoot();
        context.registerReferencedNode(absoluteRoot);
        inner.setContext(context.copy(absoluteRoot));
        return inner.getMin();
    }

    public int getSize() {
        // Counts on a fresh copy of the inner set so its iteration state is not disturbed; -1
        // means not yet computed.
        if (size == -1) {
            NodeSetImpl myCopy = inner.copy();
            Node myAbsoluteRoot = context.getAbsoluteRoot();
            myCopy.setContext(context.copy(myAbsoluteRoot));
            size = myCopy.getSize();
        }
        return size;
    }

}
