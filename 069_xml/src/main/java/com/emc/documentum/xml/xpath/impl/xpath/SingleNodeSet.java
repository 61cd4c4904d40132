/*
 * Presents one fixed node as a node set. The node given to the constructor is the first member,
 * the minimum and the only member. getNext always returns null, getSize is always 1, and
 * setContext is overridden to do nothing.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathContext;

import org.w3c.dom.Node;

public class SingleNodeSet extends NodeSetImpl
{
    public SingleNodeSet(Node node)
    {
        currentNode = node;
    }

    public NodeSetImpl copy() {
        // The copy shares the same DOM node.
        return new SingleNodeSet(currentNode);
    }
    
    public Node getFirst()
    {
        currentPosition = 1;
        return currentNode;
    }
    
    public Node getNext()
    {
        return null;
    }

    public Node getMin()
    {
        return currentNode;
    }
    
    public int getSize() {
        size = 1;
        return 1;
    }
    
    public void setContext(XPathContext context) {
        // no-op, as we simply maintain the specified node for navigation.
    }
}
