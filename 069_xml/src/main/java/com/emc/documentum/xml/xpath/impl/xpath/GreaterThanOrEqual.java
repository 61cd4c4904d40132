/*
 * Compares the two evaluated operands with left.isGreaterThanOrEqual(right) and returns the
 * outcome as a boolean result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class GreaterThanOrEqual extends XPathOperator {
  @Override
  public AbstractXPathResult go(
                                final AbstractXPathResult left,
                                final AbstractXPathResult right) {
    return XPathBooleanResult.valueOf(left.isGreaterThanOrEqual(right));
  }
}
