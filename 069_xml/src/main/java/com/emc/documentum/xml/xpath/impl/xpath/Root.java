/*
 * Node set holding only the context's absolute root: getFirst registers it and sets position 1,
 * getNext always returns null, and the size is always 1.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class Root extends NodeSetImpl {

  public Root () {
    super();
  }

  public NodeSetImpl copy () {
    return new Root();
  }

  public Node getFirst() {
    currentNode = context.getAbsoluteRoot();
    context.registerReferencedNode(currentNode);
    currentPosition = 1;
    return currentNode;
  }

  public Node getNext() {
    return null;
  }

  public int getSize() {
    size = 1;
    return size;
  }
}
