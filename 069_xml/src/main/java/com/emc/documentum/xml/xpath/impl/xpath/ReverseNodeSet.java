package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathContext;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Wraps the inner node set and iterates over a buffered list of its nodes.
 */
class ReverseNodeSet extends NodeSetImpl {

  private NodeSetImpl nodeSet;
  
  private List<Node> reversedList;
  
  private Iterator<Node> iterator;
  
  /**
   * Creates a node set backed by a buffered list of the one being wrapped.
   * @param nodeSet The node set wrapped in the current one.
   */
  ReverseNodeSet(NodeSetImpl nodeSet) {
    super();
    this.nodeSet = nodeSet;
    // Shares the wrapped set's context from the start.
    context = nodeSet.context;
  }
  
  /**
   * Copies share the buffered list, so the inner set is not evaluated again.
   */
  private ReverseNodeSet(NodeSetImpl nodeSet, List<Node> reversedList, XPathContext context) {
    super();
    this.nodeSet = nodeSet;
    this.reversedList = reversedList;
    this.context = context;
    if (reversedList != null) {    
      this.iterator = reversedList.iterator();
    }    
  }

  public NodeSetImpl copy() {
    return new ReverseNodeSet(nodeSet, reversedList, context);  
  }
  
  /**
   * Forces full buffering of the inner set.
   */
  public int getSize() {
    reverse();
    return reversedList.size();
  }
  
  /**
   * Keeps the inner set's context in step with this one.
   */
  public void setContext(XPathContext context) {
    super.setContext(context);
    reversedList = null;
	nodeSet.setContext(context);
  }

  public Node getFirst() {
    reverse();
    iterator = reversedList.iterator();
    // Positions count down from the size, so they stay those of the inner set's order.
    currentPosition = reversedList.size() + 1;
    return getNext();
  }
  
  public Node getNext() {
    if (iterator.hasNext()) {
      currentNode = iterator.next();
      currentPosition--;
    }
    else {
      currentNode = null;
      // At the end the position resets to 0 along with the null node.
      currentPosition = 0;
    }
    return currentNode;
  }
  
  /**
   * Buffers the inner set's nodes once, in reverse of the order it yields them. Later calls reuse
   * the list until the context changes.
   */
  private void reverse() {
    if (reversedList == null) {
  	  reversedList = new LinkedList<Node>();
  	  Node node = nodeSet.getFirst();
      while(node != null) {
        reversedList.add(0, node);
        node = nodeSet.getNext();
      }
    }
  }
  
}
