/*
 * Evaluates a two-part path: for each node the step yields, childOp runs in a context copied from
 * the step, and its nodes are returned one by one. getNext drains childOp before it advances the
 * step, and positions count up across all step nodes. With justChildren set the result is marked
 * ordered; otherwise getSize counts through an OrderedUniqueNodeSet.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class RelativeLocationPath extends NodeSetImpl {

  private NodeSetImpl step;
  private NodeSetImpl childOp;
  private boolean justChildren;

  public RelativeLocationPath (NodeSetImpl step, NodeSetImpl childOp, boolean justChildren) {
    super();
    this.step = step;
    this.childOp = childOp;
    this.justChildren = justChildren;
    order = (justChildren) ? ORDERED : UNORDERED;
  }

  public NodeSetImpl copy() {
    return new RelativeLocationPath(step.copy(),childOp.copy(),justChildren);
  }

  public Node getFirst() {
    currentPosition = 0;

    step.setContext(context);
    Node cStepNode = step.getFirst();
    return doNext(cStepNode);
  }

  public Node getNext() {
    // Keeps taking the current childOp's nodes; only once it returns null does the step move on.
    currentNode = childOp.getNext();
    if (currentNode != null) {
      currentPosition ++;
      return currentNode;
    }
    Node cStepNode = step.getNext();
    return doNext(cStepNode);
  }

  /**
   * Walks every step node and keeps a child candidate whenever
   * NodeComparator.compareOrder(oldNode, cNode) returns 1; neither currentNode nor currentPosition
   * is changed.
   */
  public Node getMin() {
    Node oldNode = null;
    step.setContext(context);
    childOp.setContext(context.copy(step));    
    for (Node cStepNode = step.getFirst(); cStepNode != null; cStepNode = step.getNext()) {
      Node cNode = childOp.getMin();
      int comp = NodeComparator.compareOrder(oldNode,cNode);
      if (comp == 1) {
	oldNode = cNode;
      }
    }
    return oldNode;
  }

  public int getSize() {
    if (size == -1) {
      // Counting runs on a fresh copy, so this set's own iteration state is left as it was.
      RelativeLocationPath mCopy = ((RelativeLocationPath)(copy()));
      mCopy.setContext(context);
      // An unordered result may repeat nodes, e.g. the same child reached from two step nodes, so
      // counting goes through an ordered unique set.
      if (mCopy.order == UNORDERED) {
	OrderedUniqueNodeSet orderedUniqueNodeSet = new OrderedUniqueNodeSet(mCopy);
	orderedUniqueNodeSet.setContext(context);
	size = orderedUniqueNodeSet.getSize();
      }
      else {
	size = 0;
	Node cNode = mCopy.getFirst();
	while (cNode != null) {
	  size++;
	  cNode = mCopy.getNext();
	}
      }
    }
    return size;
  }

  public boolean isJustChildren () {
    return justChildren;
  }

  private Node doNext(Node node) {

    Node cStepNode = node;

    // Step nodes whose childOp yields nothing are skipped, and the loop ends when the step is
    // exhausted.
    while (cStepNode != null) {
      childOp.setContext(context.copy(step));
      currentNode = childOp.getFirst();
      if (currentNode != null) {
	currentPosition ++;
	return currentNode;
      }
      cStepNode = step.getNext();
    }
    currentNode = null;
    return currentNode;
  }
}
