/*
 * Preceding-sibling axis that keeps elements in the QName's namespace URI, whatever their local
 * name, by overriding only the match test.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class PrecedingSiblingNameSpaceAxis extends PrecedingSiblingNameAxis {

  public PrecedingSiblingNameSpaceAxis(QName name) {
    super(name);
  }

  public NodeSetImpl copy() {
    return new PrecedingSiblingNameSpaceAxis(name);
  }

  boolean matches(Node node) {
    return ((node.getNodeType() == Node.ELEMENT_NODE) && (XPathUtils.isEqual(node
        .getNamespaceURI(), name.getNamespaceUri())));
  }

}
