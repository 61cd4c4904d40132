/*
 * Adapts any Iterable of DOM nodes to the NodeSetImpl cursor. getMin or getFirst starts a fresh
 * iterator, and getNext advances it, updating the current node and its 1-based position and
 * registering each node with the context if one is set. getSize counts with a separate iterator
 * and caches the total, and copy shares the same Iterable.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;

import java.util.Iterator;

import org.w3c.dom.Node;

class IterableNodeSet extends NodeSetImpl
{
    private final Iterable<Node> nodes;
    private Iterator<Node> iterator;

    IterableNodeSet(XPathContext context, Iterable<Node> nodes)
    {
        this.context = context;
        this.nodes = nodes;
    }

    @Override
    public Node getMin()
    {
        currentNode = null;
        currentPosition = 0;
        iterator = nodes.iterator();
        return getNext();
    }

    @Override
    public Node getFirst()
    {
        return getMin();
    }

    @Override
    public Node getNext()
    {
        // Needs getMin or getFirst to have run first, because that is where iterator is created.
        if (!iterator.hasNext())
            return null;

        currentNode = iterator.next();
        if (context != null)
            context.registerReferencedNode(currentNode);

        currentPosition++;
        return currentNode;
    }

    @Override
    public int getSize()
    {
        if (size != -1) return size;

        Iterator<Node> iterator = nodes.iterator();
        size = 0;
        while (iterator.hasNext())
        {
            size++;
            iterator.next();
        }
        return size;
    }

    @Override
    public NodeSetImpl copy()
    {
        return new IterableNodeSet(context, nodes);
    }
}
