/*
 * Evaluates the operand in the current context and returns its numeric value multiplied by -1.0;
 * for example, 3 gives -3.0.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

public class Invert extends XPathEvaluator {
  private XPathEvaluator expr;

  public Invert(
                final XPathEvaluator expression) {
    expr = expression;
  }

  @Override
  public AbstractXPathResult go() {
    expr.setContext(context);
    final XPathResult result = expr.go();
    return new XPathNumberResult(-1.0 * result.getNumberValue());
  }
}
