/*
 * Evaluates a flat list of operands and operators that alternate, folding from the left: each
 * operator combines the running result with the next operand's result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import java.util.Iterator;
import java.util.List;

public class RelationalExpr extends XPathEvaluator {

  private final List<XPathOperatorEvaluator> reList;

  public RelationalExpr (List<XPathOperatorEvaluator> reList) {
    super();
    this.reList = reList;
  }

  public AbstractXPathResult go() {

    // An empty list gives null instead of a result.
    if (reList.isEmpty()) {
      return null;
    }

    // Retrieve the first operand in the list
    Iterator<XPathOperatorEvaluator> reListIterator = reList.iterator();

    XPathEvaluator next = (XPathEvaluator)reListIterator.next();
    next.setContext(context);
    AbstractXPathResult nextResult = next.go();

    // The list needs odd length; for example [a, <, b, <=, c] computes (a < b) <= c.
    while (reListIterator.hasNext()) {
      XPathOperator nextOp = (XPathOperator)reListIterator.next();
      AbstractXPathResult oldResult = nextResult;
      next = (XPathEvaluator)reListIterator.next();
      next.setContext(context);
      nextResult = next.go();
      nextResult = nextOp.go(oldResult,nextResult);
    }
    return nextResult;
  }
}
