/*
 * Preceding-sibling axis filtered by DOM node type; when the requested type is text, CDATA
 * sections match too, so both kinds are returned.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class PrecedingSiblingTypeAxis extends PrecedingSiblingNodeAxis {
  private short mType;

  public PrecedingSiblingTypeAxis(short aShort) {
    super();
    mType = aShort;
  }

  public NodeSetImpl copy() {
    return new PrecedingSiblingTypeAxis(mType);
  }

  boolean matches(Node node) {
    short cType = node.getNodeType();
    return ((cType == mType) || (mType == Node.TEXT_NODE && cType == Node.CDATA_SECTION_NODE)) ;
  }

}
