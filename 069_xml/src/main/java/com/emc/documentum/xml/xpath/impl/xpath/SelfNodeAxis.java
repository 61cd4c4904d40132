/*
 * The self axis for a node() test. The set is always exactly the context node: getFirst registers
 * it and returns it at position 1, getNext returns null, and getSize is fixed at 1.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class SelfNodeAxis extends NodeSetImpl
{
    public NodeSetImpl copy()
    {
        return new SelfNodeAxis();
    }

    public Node getFirst()
    {
        currentNode = context.getNode();
        currentPosition=1;
        context.registerReferencedNode(currentNode);
        return currentNode;
    }

    public Node getNext()
    {
        currentNode = null;
        return currentNode;
    }

    public int getSize()
    {
        size = 1;
        return size;
    }

}
