/*
 * Preceding axis for the wildcard test, where every element node matches and no other node kind
 * does.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class PrecedingWildCardAxis extends PrecedingNodeAxis {
  public PrecedingWildCardAxis() {
    super();
  }

  public NodeSetImpl copy() {
    return new PrecedingWildCardAxis();
  }

  boolean matches(Node node) {
    return (node.getNodeType() == Node.ELEMENT_NODE);
  }

}
