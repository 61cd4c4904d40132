package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.dom.NamespaceNode;

import org.w3c.dom.Node;

public class PrecedingSiblingNodeAxis extends NodeSetImpl {
  public PrecedingSiblingNodeAxis() {
    super();
  }

  public NodeSetImpl copy() {
    return new PrecedingSiblingNodeAxis();
  }

  /**
   * Scans forward from the first sibling up to the context node. Nodes come out in document order
   * while currentPosition counts down from the size, which gives reverse-order positions.
   */
  public Node getFirst() {
    // From XPath rec. Section 2.2: "The preceding-sibling axis contains
    // all the preceding siblings of the context node; if the context
    // node is an attribute node or namespace node, the preceding-sibling
    // axis is empty;
    // the nodes are ordered in reverse document order"

    currentPosition = 0;
    short type = context.getNode().getNodeType();
    Node root = context.getAbsoluteRoot();
    // 202 is the namespace node type
    if ((type == Node.ATTRIBUTE_NODE) || (type == NamespaceNode.NAMESPACE_NODE) 
    ||(context.getNode().equals(root))) {
      currentNode = null;
      return currentNode;
    }

    // Must run before matches so that name tests are bound to the context document.
    initWithContextNode();
    // Starts at the first child of the node above the context node, which is the earliest sibling.
    currentNode = (XPathUtils.oneUp(context.getNode(), root)).getFirstChild();
    while (!(context.getNode().equals(currentNode))) {
      if (matches(currentNode)) {
        context.registerReferencedNode(currentNode);
        // The earliest matching sibling is last in reverse order, so its position is the size.
        currentPosition = getSize();
        return currentNode;
      }
      currentNode = currentNode.getNextSibling();
    }
    currentNode = null;
    return currentNode;
  }

  /**
   * Continues from the node returned last and stops on reaching the context node. Only valid after
   * getFirst returned a node.
   */
  public Node getNext() {
    currentNode = currentNode.getNextSibling();

    while (!(context.getNode().equals(currentNode))) {
      if (matches(currentNode)) {
        context.registerReferencedNode(currentNode);
        currentPosition--;
        return currentNode;
      }
      currentNode = currentNode.getNextSibling();
    }
    currentNode = null;
    return currentNode;
  }

  /**
   * Cached, with -1 meaning not computed. Counts matching siblings backward from the context node,
   * and uses the same empty cases as getFirst.
   */
  public int getSize() {
    if (size == -1) {
      size = 0;
      short type = context.getNode().getNodeType();
      if ((type == Node.ATTRIBUTE_NODE) || (type == NamespaceNode.NAMESPACE_NODE)
          || (context.getNode().equals(context.getAbsoluteRoot()))) {
        return size;
      }
      initWithContextNode();
      Node cNode = context.getNode().getPreviousSibling();
      while (cNode != null) {
        if (matches(cNode)) {
          size++;
        }
        cNode = cNode.getPreviousSibling();
      }
    }
    return size;
  }

  void initWithContextNode() {
  }

  boolean matches(Node node) {
    return true;
  }

}
