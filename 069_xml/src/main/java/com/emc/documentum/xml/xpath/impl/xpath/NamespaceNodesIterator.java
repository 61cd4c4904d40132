/*
 * Scans one element's attributes and yields a NamespaceNode for each namespace declaration. An
 * attribute named xmlns is created with the flag true, and an attribute with prefix xmlns with the
 * flag false. All other attributes are skipped. The index only moves forward, so each declaration
 * is produced at most once.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.dom.NamespaceNode;

import java.util.Iterator;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

class NamespaceNodesIterator implements Iterator<NamespaceNode>
{
  private final NamedNodeMap attributes;
  private boolean hasNextCalled;
  private NamespaceNode nextNamespaceNode;
  private int index;

  NamespaceNodesIterator(
                         final Element element) {
    attributes = element.getAttributes();
  }

  private boolean findNext() {
    Attr attribute;

    // Are there any more Attribute nodes to inspect?
    while (index < attributes.getLength()) {
      attribute = (Attr) attributes.item(index++);

      if ("xmlns".equals(attribute.getNodeName())) {
        nextNamespaceNode = new NamespaceNode(attribute, true);
        return true;
      }
      if ("xmlns".equals(attribute.getPrefix())) {
        nextNamespaceNode = new NamespaceNode(attribute, false);
        return true;
      }
    }

    // No more NamespaceNodes.
    nextNamespaceNode = null;
    return false;
  }

  @Override
  public boolean hasNext() {
    // Each hasNext call advances the scan, so calling it twice before next skips a declaration.
    hasNextCalled = true;
    return findNext();
  }

  @Override
  public NamespaceNode next() {
    if (!hasNextCalled) {
      findNext();
    }
    hasNextCalled = false;
    // Past the end this returns null instead of throwing NoSuchElementException.
    return nextNamespaceNode;
  }

  @Override
  public void remove() {
    // Removal is rejected with INVALID_USE because the iterator only reads the attribute map.
    throw new XPathException(XPathException.INVALID_USE);
  }
}
