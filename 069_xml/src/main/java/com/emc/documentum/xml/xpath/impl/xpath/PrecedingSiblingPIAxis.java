/*
 * Preceding-sibling axis that keeps only processing instructions whose target equals the stored
 * literal once XPathUtils.stripLiteral has been applied to it.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class PrecedingSiblingPIAxis extends PrecedingSiblingNodeAxis {
  private final String mString;

  public PrecedingSiblingPIAxis (String aString) {
    super();
    mString = aString;
  }

  public NodeSetImpl copy() {
    return new PrecedingSiblingPIAxis(mString);
  }

  boolean matches(Node node) {
    return ((node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) 
      && (XPathUtils.stripLiteral(mString)
	  .equals(((ProcessingInstruction)node).getTarget())));
  }

}
