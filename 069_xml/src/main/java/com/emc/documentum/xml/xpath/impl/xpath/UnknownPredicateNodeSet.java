/*
 * Filters a node set by a predicate whose result type is known only at run time. A number result
 * selects the node whose position equals it, and any other result is used as a boolean. The
 * predicate's context comes from context.copy(nodeSet). getFirst and getNext move nodeSet and then
 * let doNext skip ahead until the predicate accepts a node. Input that is neither ORDERED nor
 * REVERSE is first wrapped in an OrderedUniqueNodeSet.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

import org.w3c.dom.Node;

public class UnknownPredicateNodeSet extends NodeSetImpl {

    XPathEvaluator predicate;
    NodeSetImpl nodeSet;

    // package-local constructor
    UnknownPredicateNodeSet(XPathEvaluator predicate) {
        // nodeSet stays null here, so it must be assigned before getFirst, getSize or copy is
        // used.
        this.predicate = predicate;
    }


    // Unordered node sets are wrapped so that they are navigated
    // in document order.
  public UnknownPredicateNodeSet(XPathEvaluator predicate,NodeSetImpl nodeSet1) {
    this.predicate=predicate;
    // A reverse axis keeps its order, so that positions count in axis order.
    if (nodeSet1.order==ORDERED || nodeSet1.order==REVERSE) {
      this.nodeSet=nodeSet1;
      order=nodeSet1.order;
            } else {
        this.nodeSet=new OrderedUniqueNodeSet(nodeSet1);
    }
  }

    public NodeSetImpl copy() {
        return new UnknownPredicateNodeSet(predicate,nodeSet.copy());
    }
    
  public Node getFirst() {
    currentPosition=0;
    nodeSet.setContext(context);
    // nodeSet gets the caller's context first, and the predicate's context is then built from that
    // nodeSet.
    predicate.setContext(context.copy(nodeSet));
    currentNode=nodeSet.getFirst();
    return(doNext());
  }

  public Node getNext() {
    currentNode=nodeSet.getNext();
    return(doNext());
  }

  public int getSize() {
    if (size==-1) {
      // Counting runs on a copy so that the live nodeSet read by getNext is not moved. Afterwards
      // the predicate is bound back to nodeSet.
      NodeSetImpl nodeSet1=nodeSet.copy();
      nodeSet1.setContext(context);
      predicate.setContext(context.copy(nodeSet1));
      Node cNode=nodeSet1.getFirst();
      size = 0;
      while (cNode!=null) {
        XPathResult result = predicate.go();
        if (matches(result,nodeSet1)) {
          size++;
        }
        cNode=nodeSet1.getNext();
      }
      predicate.setContext(context.copy(nodeSet));
    }
    return(size);
  }

  private Node doNext() {
    while (currentNode!=null) {
      XPathResult result = predicate.go();
      if (matches(result, nodeSet)) {
        // currentPosition counts accepted nodes only, so it can differ from nodeSet's own
        // position.
        currentPosition++;
        return(currentNode);
      }
      currentNode=nodeSet.getNext();
    }
    return(null);
  }

  // A numeric predicate result selects by position.
  boolean matches(XPathResult result, NodeSetImpl nodeSet) {
    if (result.getType()==XPathResult.NUMBER) {
      // Example: the predicate [2] yields 2.0 and matches only when nodeSet.getPosition() is 2; a
      // result of 1.5 never equals a position.
      if (result.getNumberValue()==nodeSet.getPosition()) {
        return(true);
      } else {
        return(false);
      }
    } else {
      return(result.getBooleanValue());
    }
  }
  
}
