/*
 * Implements string-length(). With no argument it measures the string value of the context node,
 * otherwise the argument's string value; a null string counts as 0. The count is in Java chars, so
 * a character outside the BMP counts as two.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

public class StringLength extends XPathEvaluator {

  private XPathEvaluator expr;

  public StringLength(XPathEvaluator expr) {
    this.expr = expr;
  }
  
  public AbstractXPathResult go() {
    String string;
    if (expr==null) {
      string = XPathUtils.getStringValue(context.getNode());
    } else {
      expr.setContext(context);
      XPathResult value = expr.go();
      string = value.getStringValue();
    }
    if (string==null) {
        return(new XPathNumberResult(0.0));
    }
    return (new XPathNumberResult(string.length()));
  }

}
