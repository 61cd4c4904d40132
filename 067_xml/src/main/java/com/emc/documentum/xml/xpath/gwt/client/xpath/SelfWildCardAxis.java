package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

/**
 * Self axis step; holds the context node if it matches, by default if it is an element.
 */
public class SelfWildCardAxis extends NodeSetImpl
{
    @Override
    public NodeSetImpl copy()
    {
        return new SelfWildCardAxis();
    }

    /**
     * getFirst, getNext and getSize are final; subclasses change only matches.
     */
    @Override
    public final Node getFirst()
    {
        currentNode = context.getNode();
        if (matches(currentNode))
        {
            // Only a matching node is registered and placed at position 1.
            context.registerReferencedNode(currentNode);
            currentPosition = 1;
            return currentNode;
        }
        currentPosition = 0;
        currentNode = null;
        return currentNode;
    }

    @Override
    public final Node getNext()
    {
        // The self axis never holds more than one node
        currentNode = null;
        return currentNode;
    }

    @Override
    public final int getSize()
    {
        if (size == -1)
        {
            // Cached after the first call; always 0 or 1.
            size = matches(context.getNode()) ? 1 : 0;
        }
        return size;
    }

    /**
     * Subclasses override this to narrow the node test.
     */
    boolean matches(Node node)
    {
        return node.getNodeType() == Node.ELEMENT_NODE;
    }

}
