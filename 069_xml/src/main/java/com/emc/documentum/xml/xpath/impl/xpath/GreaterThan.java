/*
 * Compares the two evaluated operands with left.isGreaterThan(right) and wraps the outcome as a
 * boolean result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class GreaterThan extends XPathOperator {
  @Override
  public AbstractXPathResult go(
                                final AbstractXPathResult left,
                                final AbstractXPathResult right) {
    return XPathBooleanResult.valueOf(left.isGreaterThan(right));
  }
}
