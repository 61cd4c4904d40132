/*
 * Preceding axis limited to elements in the QName's namespace URI, whatever their local name; only
 * the match test differs from the name axis.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class PrecedingNameSpaceAxis extends PrecedingNameAxis {

  public PrecedingNameSpaceAxis(QName name) {
    super(name);
  }

  public NodeSetImpl copy() {
    return new PrecedingNameSpaceAxis(name);
  }

  void initWithContextNode() {
    name.setContextNode(context.getNode());
  }

  boolean matches(Node node) {
    return (node.getNodeType() == Node.ELEMENT_NODE)
        && (XPathUtils.isEqual(node.getNamespaceURI(), name.getNamespaceUri()));
  }

}
