/*
 * Narrows the namespace axis to the nodes whose local name equals the QName's local part. It
 * reuses the parent's de-duplicated in-scope list and its shared iterator field. getNext skips
 * nodes that don't match. getSize counts the matches once and caches the count. Both paths give
 * the QName the context node before matching.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.dom.NamespaceNode;

import java.util.List;

import org.w3c.dom.Node;

public class NameSpaceNameAxis extends NameSpaceNodeAxis {
  private final QName name;

  public NameSpaceNameAxis(
                           final QName name) {
    this.name = name;
  }

  @Override
  public NodeSetImpl copy() {
    return new NameSpaceNameAxis(name);
  }

  @Override
  public Node getFirst() {
    currentPosition = 0;
    final List<NamespaceNode> uniqueNamespaceNodes = generateUniqueNamespaceNodes();
    iterator = uniqueNamespaceNodes.iterator();
    // The list is already built by this point; only the matching in getNext uses the QName.
    name.setContextNode(context.getNode());
    return getNext();
  }

  @Override
  public Node getNext() {
    while (iterator.hasNext()) {
      currentNode = iterator.next();
      if (XPathUtils.isEqual(currentNode.getLocalName(), name.getLocalPart())) {
        context.registerReferencedNode(currentNode);
        currentPosition++;
        return currentNode;
      }
    }

    // Once the iterator is exhausted, currentNode is cleared, so further calls keep returning
    // null.
    currentNode = null;
    return currentNode;
  }

  @Override
  public int getSize() {
    if (size == -1) {
      size = 0;

      name.setContextNode(context.getNode());
      final List<NamespaceNode> uList = generateUniqueNamespaceNodes();
      for (final NamespaceNode namespaceNode : uList) {
        if (XPathUtils.isEqual(namespaceNode.getLocalName(), name.getLocalPart())) {
          size++;
        }
      }
    }
    return size;
  }
}
