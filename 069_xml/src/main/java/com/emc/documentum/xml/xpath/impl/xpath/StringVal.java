/*
 * Implements string(). With no argument it returns the string value of the context node; otherwise
 * it evaluates the argument in the same context and converts the result with getStringValue.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

public class StringVal extends XPathEvaluator {

  private XPathEvaluator expr;

  public StringVal(XPathEvaluator expr) {
    this.expr = expr;
  }

  public AbstractXPathResult go() {
    if (expr==null) {
      return(new XPathStringResult(XPathUtils.getStringValue(context.getNode())));
    }
    expr.setContext(context);
    XPathResult value = expr.go();
    return (new XPathStringResult(value.getStringValue()));
  }

}
