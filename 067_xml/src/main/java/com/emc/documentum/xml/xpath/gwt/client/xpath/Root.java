/*
 * A one-node set holding the absolute root of the context, which is registered as a referenced
 * node whenever getFirst reads it.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

/**
 * Node set holding only the absolute root of the context.
 */
public class Root extends NodeSetImpl
{
    @Override
    public NodeSetImpl copy()
    {
        return new Root();
    }

    @Override
    public Node getFirst()
    {
        currentNode = context.getAbsoluteRoot();
        context.registerReferencedNode(currentNode);
        currentPosition = 1;
        return currentNode;
    }

    @Override
    public Node getNext()
    {
        return null;
    }

    @Override
    public int getSize()
    {
        // Size is reported as 1 without asking the context, and getNext always ends the set.
        size = 1;
        return size;
    }
}
