/*
 * Node set for a union expression that evaluates its member expressions one after another in list
 * order. getFirst restarts the walk over unionList. getNext drains currentNodeSet and then moves
 * on to the next expression whose set is non-empty. Nodes therefore come out unsorted and may
 * repeat, which is why order is UNORDERED. getMin collects each member's minimum through
 * NodeComparator.compareOrder, and getSize counts a fresh copy through an OrderedUniqueNodeSet.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

class Union extends NodeSetImpl {

  private List<XPathEvaluator> unionList;
  private Iterator<XPathEvaluator> unionListIterator;
  /**
   * The member set being read. getFirst must run before getNext, because getNext reads this field
   * directly.
   */
  private NodeSetImpl currentNodeSet;

  Union(List<XPathEvaluator> aList) {
    unionList=aList;
    order=UNORDERED;
  }

   public NodeSetImpl copy() {
        return new Union(unionList);
    }
    
  public Node getFirst() {
    currentNodeSet=null;
    currentPosition=0;
    unionListIterator=unionList.iterator();
    // A member with an empty set is skipped, so the first node comes from the first member that
    // yields one.
    return(getNextFromNodeSets(unionListIterator));
  }
  
  public Node getNext() {
    currentNode=currentNodeSet.getNext();
    if (currentNode!=null) {
      currentPosition++;
      return(currentNode);
    } else {
      return(getNextFromNodeSets(unionListIterator));
    }
  }
  
  public Node getMin() {
      // Run through current list and use NodeComparator to
      // get the node which is first in document order.
      Node minNode = null;
      Iterator<XPathEvaluator> iterator = unionList.iterator();
      while (iterator.hasNext()) {
          XPathEvaluator expr = iterator.next();
          NodeSetImpl nodeSet = getNodeSet(expr);
          Node nodePointer = nodeSet.getMin();
          if (NodeComparator.compareOrder(minNode,nodePointer) == 1) {
              minNode = nodePointer;
          }
      }
      return(minNode);
  }
    
  private Node getNextFromNodeSets(Iterator<XPathEvaluator> iterator) {
    while(iterator.hasNext()) {
      XPathEvaluator currentExpr = iterator.next();
      currentExpr.setContext(context);
      // Each member is evaluated against the context in force when it is reached, not once in
      // advance.
      currentNodeSet=currentExpr.go().getNodeSetValue();
      currentNode=currentNodeSet.getFirst();
      if (currentNode!=null) {
        // Counts nodes returned across all members, so the position is 1 after the first node,
        // whichever member supplied it.
        currentPosition++;
        return(currentNode);
      }
    }
    currentNode=null;
    return(currentNode);
  }

    private NodeSetImpl getNodeSet(XPathEvaluator apEvaluator) {
        apEvaluator.setContext(context);
        return apEvaluator.go().getNodeSetValue();
    }
    
    public int getSize() {
        if (size==-1) {
            // A copy is counted so that this Union's live iterator, currentNodeSet and position
            // are left untouched. The result is cached while size is -1.
            Union mCopy = (Union)copy();
            mCopy.setContext(context);
            OrderedUniqueNodeSet s =new OrderedUniqueNodeSet(mCopy);
            s.setContext(context);
            size = s.getSize();
        }
        return(size);
    }
    
}
