/*
 * Returns the context node whatever its type and marks it as referenced on the context.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

/**
 * Node set holding only the context node, whatever its type.
 */
public class SelfNodeAxis extends NodeSetImpl
{
    @Override
    public NodeSetImpl copy()
    {
        return new SelfNodeAxis();
    }

    @Override
    public Node getFirst()
    {
        currentNode = context.getNode();
        currentPosition = 1;
        context.registerReferencedNode(currentNode);
        return currentNode;
    }

    @Override
    public Node getNext()
    {
        // getNext ends the set at once, and getSize reports 1 whether or not getFirst has been
        // called.
        currentNode = null;
        return currentNode;
    }

    @Override
    public int getSize()
    {
        size = 1;
        return size;
    }
}
