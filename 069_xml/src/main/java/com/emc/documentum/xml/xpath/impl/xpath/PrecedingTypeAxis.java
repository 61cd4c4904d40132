/*
 * Preceding axis filtered by DOM node type; asking for text nodes also accepts CDATA sections,
 * which DOM keeps as a separate type.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class PrecedingTypeAxis extends PrecedingNodeAxis {
  private short mType;

  public PrecedingTypeAxis (short aShort) {
    super();
    mType = aShort;
  }

  public NodeSetImpl copy() {
    return new PrecedingTypeAxis(mType);
  }

  boolean matches(Node node) {
      short cType = node.getNodeType();
      return  ((cType  == mType) 
	|| (mType == Node.TEXT_NODE && cType == Node.CDATA_SECTION_NODE));
  }
}
