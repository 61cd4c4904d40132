/*
 * Preceding-sibling axis narrowed to element siblings whose local name and namespace URI equal the
 * QName's; the QName is given the context node before the siblings are scanned.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class PrecedingSiblingNameAxis extends PrecedingSiblingNodeAxis {

  final QName name;

  public PrecedingSiblingNameAxis(QName name) {
    this.name = name;
  }

  public NodeSetImpl copy() {
    return new PrecedingSiblingNameAxis(name);
  }

  void initWithContextNode() {
    name.setContextNode(context.getNode());
  }

  /**
   * A null node gives false rather than an exception.
   */
  boolean matches(Node node) {
    return ((node != null) && (node.getNodeType() == Node.ELEMENT_NODE)
        && (XPathUtils.isEqual(node.getLocalName(), name.getLocalPart())) && (XPathUtils
        .isEqual(node.getNamespaceURI(), name.getNamespaceUri())));
  }

}
