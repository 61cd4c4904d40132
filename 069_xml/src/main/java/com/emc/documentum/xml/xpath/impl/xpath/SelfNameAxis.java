/*
 * Evaluates a name test on the self axis. The set holds only the context node, and only when that
 * node is an element whose local name and namespace URI equal those of the QName; otherwise it is
 * empty. getFirst and getSize point the QName at the context node and then call matches, which a
 * subclass may override to change the test. getNext always returns null, since at most one node
 * can match.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class SelfNameAxis extends NodeSetImpl
{
    final QName name;
    
    public SelfNameAxis(QName aName)
    {
        name = aName;
    }
    
    public NodeSetImpl copy()
    {
        return new SelfNameAxis(name);
    }
    
    public Node getFirst()
    {
        currentNode=context.getNode();
        name.setContextNode(context.getNode());
        if (this.matches()) {
            context.registerReferencedNode(currentNode);
            // Position 1 marks the single hit. On a miss the position is 0 and the node is null,
            // which together mark the set as empty.
            currentPosition=1;
            return currentNode;
            
        }
        currentPosition=0;
        currentNode = null;
        return(currentNode);
    }
    
    boolean matches()
    {
        return ((context.getNode().getNodeType()==Node.ELEMENT_NODE) &&
                (XPathUtils.isEqual
                            (context.getNode().getLocalName(),name.getLocalPart())) &&
            		(XPathUtils.isEqual
            		 (context.getNode().getNamespaceURI(), name.getNamespaceUri())));
    }

    public Node getNext() {
        currentNode=null;
        return(currentNode);
    }
    
    public int getSize() {
        // A size of -1 means not yet computed, so the test runs only once and its 1 or 0 is
        // cached.
        if (size==-1) {
            // Reset to initialize predicates
            name.setContextNode(context.getNode());
            size = (matches())?1:0;
        }
        return(size);
    }
}
