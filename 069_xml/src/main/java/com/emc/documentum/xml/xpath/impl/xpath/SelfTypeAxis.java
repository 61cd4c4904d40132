/*
 * Self-axis node-type test: the context node is the only member when its DOM node type equals
 * mType. A CDATA section also counts as a text node. getFirst registers a hit and sets position 1,
 * or returns null with position 0. getSize runs the same test once and caches the 1 or 0.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class SelfTypeAxis extends NodeSetImpl
{
    private short mType;
    
    public SelfTypeAxis(short aShort)
    {
        mType = aShort;
    }
    
    public NodeSetImpl copy() {
        return new SelfTypeAxis(mType);
    }
    
    public Node getFirst()
    {
        currentNode = context.getNode();
        
        
        short cType = currentNode.getNodeType();
        // Example: mType TEXT_NODE (3) with a CDATA_SECTION_NODE (4) context matches, while mType
        // COMMENT_NODE with the same CDATA node does not.
        if ((cType == mType)||
            ((mType==Node.TEXT_NODE)&&(cType==Node.CDATA_SECTION_NODE))) {
            context.registerReferencedNode(currentNode);
            currentPosition=1;
        } else {
            currentPosition=0;
            currentNode = null;
        }
        return(currentNode);
    }
    
    public Node getNext() {
        currentNode = null;
        return(currentNode);
    }
    
    public int getSize() {
        if (size == -1) {
            short cType = context.getNode().getNodeType();
            if ((cType == mType)||
                    ((mType==Node.TEXT_NODE)&&(cType==Node.CDATA_SECTION_NODE))) {
                size=1;
            } else {
                size=0;
            }
        }
        return size;
    }
    
}
