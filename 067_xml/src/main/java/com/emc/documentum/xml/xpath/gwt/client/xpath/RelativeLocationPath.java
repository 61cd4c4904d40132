/*
 * Composes two location steps. For each node the left path produces, the right path's nodes are
 * streamed out one after another. The right path receives a context built by
 * context.copy(leftPath), and findFrom restarts it with getFirst after each left advance. getFirst
 * must come before getNext, and getSize counts on a copy so the live iteration state is left
 * untouched.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class RelativeLocationPath extends NodeSetImpl
{
    private final NodeSetImpl leftPath;
    private final NodeSetImpl rightPath;
    private final boolean justChildren;

    public RelativeLocationPath(NodeSetImpl left, NodeSetImpl right, boolean isFromChildrenAxis)
    {
        leftPath = left;
        rightPath = right;
        justChildren = isFromChildrenAxis;
        // Only a child-axis right step is marked ordered. Otherwise the set is marked unordered,
        // and getSize then counts through an OrderedUniqueNodeSet.
        if (justChildren)
        {
            order = ORDERED;
        }
        else
        {
            order = UNORDERED;
        }
    }

    @Override
    public NodeSetImpl copy()
    {
        return new RelativeLocationPath(leftPath.copy(), rightPath.copy(), justChildren);
    }

    @Override
    public Node getFirst()
    {
        currentPosition = 0;
        leftPath.setContext(context);
        rightPath.setContext(context.copy(leftPath));

        Node firstContext = leftPath.getFirst();
        return findFrom(firstContext);
    }

    @Override
    public Node getNext()
    {
        // The right path is drained for the current left node first. Only when it runs out does
        // the left path advance and the right path restart.
        currentNode = rightPath.getNext();
        if (currentNode != null)
        {
            ++currentPosition;
            return currentNode;
        }

        Node nextContext = leftPath.getNext();
        return findFrom(nextContext);
    }

    @Override
    public Node getMin()
    {
        // Collects the right path's minimum for every left node and replaces min whenever
        // compareOrder(min, minOne) returns 1.
        Node min = null;

        leftPath.setContext(context);
        rightPath.setContext(context.copy(leftPath));

        for (Node node = leftPath.getFirst(); node != null; node = leftPath.getNext())
        {
            Node minOne = rightPath.getMin();
            if (NodeComparator.compareOrder(min, minOne) == 1)
            {
                min = minOne;
            }
        }

        return min;
    }

    @Override
    public int getSize()
    {
        if (size == -1)
        {
            // Counting runs on a copy so this set's current node and position are not disturbed,
            // and the count is cached in size.
            RelativeLocationPath copy = (RelativeLocationPath) copy();
            copy.setContext(context);
            if (copy.order == UNORDERED)
            {
                OrderedUniqueNodeSet orderedUniqueSet = new OrderedUniqueNodeSet(copy);
                orderedUniqueSet.setContext(context);
                size = orderedUniqueSet.getSize();
            }
            else
            {
                size = 0;
                for (Node first = copy.getFirst(); first != null; first = copy.getNext())
                {
                    ++size;
                }
            }
        }
        return size;
    }

    public boolean isJustChildren()
    {
        return justChildren;
    }

    /**
     * Skips left nodes whose right path is empty. Example: if the first two left nodes yield
     * nothing and the third yields a node, that node is returned and currentPosition rises once.
     * The parameter only decides whether to start, and later left nodes come from
     * leftPath.getNext.
     */
    private Node findFrom(Node context)
    {
        Node ctx = context;
        while (ctx != null)
        {
            currentNode = rightPath.getFirst();
            if (currentNode != null)
            {
                ++currentPosition;
                return currentNode;
            }
            ctx = leftPath.getNext();
        }
        currentNode = null;
        return null;

    }
}
