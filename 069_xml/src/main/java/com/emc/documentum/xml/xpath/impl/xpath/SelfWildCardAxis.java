/*
 * Self axis with a * name test: the set is the context node when it is an element, and empty
 * otherwise. getFirst registers a hit at position 1, getNext always returns null, and getSize
 * caches 1 or 0 on its first call.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class SelfWildCardAxis extends NodeSetImpl
{
    
    public NodeSetImpl copy()
    {
        return new SelfWildCardAxis();
    }
    
    public Node getFirst()
    {
        currentNode = context.getNode();
        if (currentNode.getNodeType()==Node.ELEMENT_NODE) {
            context.registerReferencedNode(currentNode);
            currentPosition=1;
            return currentNode;
        }
        currentNode=null;
        currentPosition=0;
        return currentNode;
    }

    
    public Node getNext() {
        currentNode = null;
        return(currentNode);
    }
    
    public int getSize() {
        if (size == -1) {
            size = (context.getNode().getNodeType()==Node.ELEMENT_NODE)?1:0;
        }
        return size;
    }
}
