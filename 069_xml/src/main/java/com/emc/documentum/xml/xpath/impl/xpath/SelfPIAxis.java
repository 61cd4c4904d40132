/*
 * Self-axis test for a processing instruction with a given target. The set is the context node
 * when it is a processing instruction whose target equals mString after XPathUtils.stripLiteral,
 * and empty otherwise. getFirst and getSize repeat the same test; getSize runs it only while size
 * is -1 and caches the 1 or 0.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class SelfPIAxis extends NodeSetImpl
{
    /**
     * Kept as given and passed through XPathUtils.stripLiteral at each test, not once in the
     * constructor.
     */
    private final String mString;
    
    public SelfPIAxis(String aString)
    {
        mString = aString;
    }
    
    public NodeSetImpl copy()
    {
        return new SelfPIAxis(mString);
    }
    
    public Node getFirst()
    {
        currentNode = context.getNode();
        
        // The node type is checked first, so the cast to ProcessingInstruction only runs on
        // processing instruction nodes.
        if ((currentNode.getNodeType()==Node.PROCESSING_INSTRUCTION_NODE)&&
                (XPathUtils.stripLiteral(mString).equals
                 (((ProcessingInstruction)currentNode).getTarget()))){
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
            
            if ((context.getNode().getNodeType()==Node.PROCESSING_INSTRUCTION_NODE) &&
                    (XPathUtils.stripLiteral(mString).equals
                     (((ProcessingInstruction)context.getNode()).getTarget()))){
                size=1;
            } else {
                size=0;
            }
        }
        return size;
    }
}
