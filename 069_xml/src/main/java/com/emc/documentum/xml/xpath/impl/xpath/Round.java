/*
 * Evaluates its argument as a number and rounds it with Math.round, e.g. 2.5 gives 3 and -2.5
 * gives -2.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

public class Round extends XPathEvaluator {

  private XPathEvaluator expr;

  public Round (XPathEvaluator expr) {
    super();
    this.expr = expr;
  }

  public AbstractXPathResult go() {
    expr.setContext(context);
    XPathResult result = expr.go();
    double d = result.getNumberValue();
    // NaN and infinities are returned as they are instead of being passed to Math.round.
    if (Double.isNaN(d) || Double.isInfinite(d)) {
      return new XPathNumberResult(d);
    }
    else {
      return new XPathNumberResult(Math.round(d));
    }
  }
}
