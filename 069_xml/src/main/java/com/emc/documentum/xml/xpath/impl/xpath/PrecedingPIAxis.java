/*
 * Preceding axis that keeps only processing instructions whose target equals the stored literal
 * after XPathUtils.stripLiteral, which runs again on every match test.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class PrecedingPIAxis extends PrecedingNodeAxis {
  private final String mString;

  public PrecedingPIAxis(String aString) {
    super();
    mString = aString;
  }

  public NodeSetImpl copy() {
    return new PrecedingPIAxis(mString);
  }

  boolean matches(Node node) {
    return ((node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE)
        && (XPathUtils.stripLiteral(mString).equals(
            ((ProcessingInstruction) node).getTarget())));
  }

}
