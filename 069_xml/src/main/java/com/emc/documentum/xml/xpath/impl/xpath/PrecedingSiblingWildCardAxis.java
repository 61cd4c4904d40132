/*
 * Preceding-sibling axis for the wildcard test: every element sibling matches, whatever its name
 * or namespace.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class PrecedingSiblingWildCardAxis extends PrecedingSiblingNodeAxis {
  public PrecedingSiblingWildCardAxis() {
    super();
  }

  public NodeSetImpl copy() {
    return new PrecedingSiblingWildCardAxis();
  }

  boolean matches(Node cNode) {
    return (cNode.getNodeType() == Node.ELEMENT_NODE);
  }

}
