/*
 * Restricts the preceding axis to element nodes whose local name and namespace URI both equal the
 * QName's parts, compared with XPathUtils.isEqual.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class PrecedingNameAxis extends PrecedingNodeAxis {

  final QName name;

  public PrecedingNameAxis(QName name) {
    super();
    this.name = name;
  }

  public NodeSetImpl copy() {
    return new PrecedingNameAxis(name);
  }

  boolean matches(Node node) {
    return (node.getNodeType() == Node.ELEMENT_NODE)
        && (XPathUtils.isEqual(node.getLocalName(), name.getLocalPart()))
        && (XPathUtils.isEqual(node.getNamespaceURI(), name.getNamespaceUri()));
  }

  /**
   * The inherited traversal calls this before matching, so the QName is given the current context
   * node.
   */
  void initWithContextNode() {
    name.setContextNode(context.getNode());
  }
}
