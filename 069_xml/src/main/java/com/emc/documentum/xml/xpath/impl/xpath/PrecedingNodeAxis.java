package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.dom.NamespaceNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Preceding axis. Nodes come out in document order while currentPosition counts down from the
 * size, so each node carries its reverse-document-order position. Subclasses narrow it through
 * matches and initWithContextNode.
 */
public class PrecedingNodeAxis extends NodeSetImpl {

  private Iterator<Node> ancestorsIterator;
  private Node currentSentinel;

  public PrecedingNodeAxis() {
    super();
  }

  public NodeSetImpl copy() {
    return new PrecedingNodeAxis();
  }

  public Node getFirst() {
    // From XPath rec. Section 2
    // Quote: "The preceding axis contains all nodes in the same document
    // as the context node that are before the context node in
    // document order, excluding any ancestors and excluding attribute
    // nodes and namespace nodes;
    // the nodes are ordered in reverse document order"

    currentNode = null;
    Node root = context.getAbsoluteRoot();
    // The root has nothing before it, so the axis is empty.
    if (!context.getNode().equals(root)) {

      Node contextNode;
      // If the context node is an attribute or namespace node (202), we take
      // its parent as sentinel.
      short type = context.getNode().getNodeType();
      // For an attribute, the owner element is the last ancestor, so only nodes before the owner
      // element are preceding.
      if (type == Node.ATTRIBUTE_NODE || type == NamespaceNode.NAMESPACE_NODE) {
        contextNode = context.getNode().getParentNode();
      } else {
        contextNode = context.getNode();
      }
      if (!(contextNode.equals(root))) {
        currentNode = contextNode;
        // get the ancestors' list (in document order)
        List<Node> ancestors = new ArrayList<Node>();
        // Builds the ancestor chain root first, ending with the context node itself. The loop ends
        // when oneUp returns null.
        while (currentNode != null) {
          ancestors.add(0, currentNode);
          currentNode = XPathUtils.oneUp(currentNode, root);
        }
        currentPosition = 0;
        ancestorsIterator = ancestors.iterator();
        // use the same algorithm leveraging getNext as for a descendant,
        // but stop each time when reaching the next node in the
        // "ancestors" list.
        if (ancestorsIterator.hasNext()) {
          currentNode = ancestorsIterator.next();
          // Must run before the first matches call so that name tests are bound to the context
          // document.
          initWithContextNode();
          while (ancestorsIterator.hasNext()) {
            currentSentinel = ancestorsIterator.next();
            // getNext as on a descendant
            currentNode = currentNode.getFirstChild();
            while (!currentSentinel.equals(currentNode)) {
              if (matches(currentNode)) {
                context.registerReferencedNode(currentNode);
                // The first match in document order is the last one in reverse order, so its
                // position equals the size. getNext then decrements it.
                currentPosition = getSize();
                return currentNode;
              }
              currentNode = getNext(currentNode, root);
            }
            currentNode = currentSentinel;
          }
        }
        // No match between any pair of ancestors means the axis is empty.
        currentNode = null;
      }
    }
    return currentNode;
  }

  /**
   * Resumes from the node returned last, using the iterator and sentinel set by getFirst. Only
   * valid after getFirst returned a node.
   */
  public Node getNext() {
    Node root = context.getAbsoluteRoot();
    // getNext as on a descendant
    currentNode = getNext(currentNode, root);
    while (!currentSentinel.equals(currentNode)) {
      if (matches(currentNode)) {
        context.registerReferencedNode(currentNode);
        currentPosition--;
        return currentNode;
      }
      currentNode = getNext(currentNode, root);
    }
    // The current ancestor has been reached; continue inside it toward the next ancestor.
    currentNode = currentSentinel;
    // time for the next step...
    while (ancestorsIterator.hasNext()) {
      currentSentinel = ancestorsIterator.next();
      // getNext as on a descendant
      currentNode = currentNode.getFirstChild();
      while (!currentSentinel.equals(currentNode)) {
        if (matches(currentNode)) {
          context.registerReferencedNode(currentNode);
          currentPosition--;
          return currentNode;
        }
        currentNode = getNext(currentNode, root);
      }
      currentNode = currentSentinel;
    }
    currentNode = null;
    return currentNode;
  }

  /**
   * The size is cached, and -1 means it is not yet computed. It repeats getFirst's walk and counts
   * matches without registering them.
   */
  public int getSize() {
    if (size == -1) {
      size = 0;

      Node root = context.getAbsoluteRoot();
      if (context.getNode().equals(root)) {
        return size;
      }

      Node cNode;
      // If the context node is an attribute or namespace node (202), we take
      // its parent as sentinel.
      short type = context.getNode().getNodeType();
      if (type == Node.ATTRIBUTE_NODE || type == NamespaceNode.NAMESPACE_NODE) {
        cNode = context.getNode().getParentNode();
      } else {
        cNode = context.getNode();
      }
      if (cNode.equals(root)) {
        return size;
      }
      // get the ancestors' list (in document order)
      List<Node> ancestors = new ArrayList<Node>();
      while (cNode != null) {
        ancestors.add(0, cNode);
        cNode = XPathUtils.oneUp(cNode, root);
      }

      return getSize(ancestors.iterator());
    }
    return size;
  }

  /**
   * Hook for name tests; the plain node axis needs no binding.
   */
  void initWithContextNode() {
  }

  /**
   * The node() test accepts every node the walk visits.
   */
  boolean matches(Node node) {
    return true;
  }

  /**
   * Example: in a document holding only <a><b/><c/></a> with context c, the ancestors are
   * [document, a, c]. The document-to-a round finds nothing, and the a-to-c round visits b, so the
   * size is 1.
   */
  private int getSize(Iterator<Node> aIterator) {
    Node cNode;
    Node cSentinel;
    if (aIterator.hasNext()) {
      cNode = aIterator.next();
      initWithContextNode();
      // use the same algorithm leveraging getNext as for a descendant,
      // but stop each time when reaching the next node in the
      // "ancestors" list.
      Node root = context.getAbsoluteRoot();
      while ((cNode != null) && aIterator.hasNext()) {
        cSentinel = aIterator.next();
        // getNext as on a descendant
        cNode = cNode.getFirstChild();
        while (!cSentinel.equals(cNode)) {
          if (matches(cNode)) {
            size++;
          }
          cNode = getNext(cNode, root);
        }
        cNode = cSentinel; // for next iteration
      }
    }
    return size;
  }

}
