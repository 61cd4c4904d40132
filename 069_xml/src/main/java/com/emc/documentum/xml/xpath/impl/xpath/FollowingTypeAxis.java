/*
 * Steps forward from getBase() with the inherited two-argument getNext, bounded by the absolute
 * root, and keeps only nodes whose type equals mType. When mType is the text type, CDATA sections
 * count as text too. doNext does the filtering for both getFirst and getNext. getSize repeats the
 * same walk and caches the match count.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class FollowingTypeAxis extends NodeSetImpl {
  /**
   * The node type to select; CDATA sections also match when this is Node.TEXT_NODE.
   */
  private short mType;

  private Node getNext(
                       final Node node) {
    return getNext(node, context.getAbsoluteRoot());
  }

  /**
   * Leaves currentNode on the first match at or after itself, or null when the walk ends. It
   * registers that match and counts its position.
   */
  private Node doNext() {
    while (currentNode != null) {
      final short cType = currentNode.getNodeType();
      if (cType == mType || (mType == Node.TEXT_NODE && cType == Node.CDATA_SECTION_NODE)) {
        context.registerReferencedNode(currentNode);
        currentPosition++;
        break;
      }
      currentNode = getNext(currentNode);
    }
    return currentNode;
  }

  public FollowingTypeAxis(
                           final short type) {
    mType = type;
  }

  @Override
  public NodeSetImpl copy() {
    return new FollowingTypeAxis(mType);
  }

  @Override
  public Node getFirst() {
    currentPosition = 0;
    currentNode = getBase();
    return doNext();
  }

  @Override
  public Node getNext() {
    // The step comes first because doNext would otherwise stop again on the match already
    // returned.
    currentNode = getNext(currentNode);
    return doNext();
  }

  @Override
  public int getSize() {
    if (size == -1) {
      size = 0;
      for (Node cNode = getBase(); cNode != null; cNode = getNext(cNode)) {
        final short cType = cNode.getNodeType();
        if (cType == mType || (mType == Node.TEXT_NODE && cType == Node.CDATA_SECTION_NODE)) {
          size++;
        }
      }
    }
    return size;
  }
}
