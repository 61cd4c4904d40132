/*
 * Walks forward from getBase() within the absolute root and returns only element nodes. Each match
 * is registered and counted. getSize counts the same elements once and caches the count.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class FollowingWildCardAxis extends NodeSetImpl {
  private Node getNext(
                       final Node node) {
    return getNext(node, context.getAbsoluteRoot());
  }

  /**
   * Stops on the current node if it is an element, otherwise advances until it finds one or
   * reaches null.
   */
  private Node doNext() {
    while (currentNode != null) {
      if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
        context.registerReferencedNode(currentNode);
        currentPosition++;
        break;
      }
      currentNode = getNext(currentNode);
    }
    return currentNode;

  }

  @Override
  public NodeSetImpl copy() {
    return new FollowingWildCardAxis();
  }

  @Override
  public Node getFirst() {
    currentPosition = 0;
    currentNode = getBase();
    return doNext();
  }

  @Override
  public Node getNext() {
    // Steps past the element returned last before filtering again.
    currentNode = getNext(currentNode);
    return doNext();
  }

  @Override
  public int getSize() {
    if (size == -1) {
      size = 0;
      for (Node cNode = getBase(); cNode != null; cNode = getNext(cNode)) {
        if (cNode.getNodeType() == Node.ELEMENT_NODE) {
          size++;
        }
      }
    }
    return size;
  }
}
