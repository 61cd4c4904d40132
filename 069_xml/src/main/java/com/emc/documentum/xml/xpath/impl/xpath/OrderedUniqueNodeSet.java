/*
 * Wraps another node set and serves its nodes in document order without duplicates. getFirst and
 * getSize run evaluate, which builds mList with SortedUniqueDoubleList.sort from the wrapped set.
 * After that, getNext and getPosition read mList directly. A context change is passed on to the
 * wrapped set.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathContext;

import org.w3c.dom.Node;

class OrderedUniqueNodeSet extends NodeSetImpl {
    private NodeSetImpl mNodeSet;
    private boolean evaluated;
    private NodeSetImpl mList;
    
    OrderedUniqueNodeSet(NodeSetImpl aNodeSet) {
        mNodeSet = aNodeSet;
    }
    
    
    public NodeSetImpl copy() {
        return new OrderedUniqueNodeSet(mNodeSet.copy());
    }


    ///////////////////////
    //abstract methods 
    ///////////////////////
    
    
    public Node getFirst() {
        if (!evaluated) evaluate();
        currentNode = mList.getFirst();
        return currentNode;
    }    
    
    /**
     * Reads mList without evaluating, so getFirst must have been called first.
     */
    public Node getNext() {
        currentNode = mList.getNext();
        return currentNode;
    }    
    
    ///////////////////////
    // local methods    //
    ///////////////////////
    private void evaluate() {
        if (!evaluated){
            mList = SortedUniqueDoubleList.sort(mNodeSet);
        }
    }
    

    //////////////////////////////////////////////////////////////////////////
    // METHODS OVERRIDDEN FROM NodeSet INTERFACE:
    //////////////////////////////////////////////////////////////////////////
    public int getPosition() {
        return mList.getPosition();
    }
    
    /**
     * Scans the unsorted wrapped set instead of mList. compareOrder(null, x) is AFTER, so the
     * first node is taken, and any later node not after it replaces it. Example: with document
     * order a<b<c and the set giving c, a, b, the result is a.
     */
    public Node getMin() {
        Node oldNode = null;
        Node cNode = mNodeSet.getFirst();
        while (cNode != null) {
            if (NodeComparator.compareOrder(oldNode, cNode) != NodeComparator.BEFORE) {
                oldNode = cNode;
            }
            cNode = mNodeSet.getNext();
        }
        return oldNode;  
    }
    
    public int getSize() {
        if (!evaluated) evaluate();
        return mList.getSize();    
    }

    public void setContext(XPathContext context) {
        super.setContext(context);
        // The wrapped set evaluates against its own context, so it gets the new one too.
        mNodeSet.setContext(context);
        evaluated = false;
    }      
    
}
