/*
 * Implements starts-with(). Both argument expressions get the caller's context and are evaluated
 * as strings, and the result is true when the first string begins with the second, so an empty
 * second string always gives true.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class StartsWith extends XPathEvaluator {

  private XPathEvaluator expr1;
  private XPathEvaluator expr2;

  public StartsWith(XPathEvaluator expr1, XPathEvaluator expr2) {
    this.expr1 = expr1;
    this.expr2 = expr2;
  }

  public AbstractXPathResult go() {
    expr1.setContext(context);
    expr2.setContext(context);
    String string1=expr1.go().getStringValue();
    String string2=expr2.go().getStringValue();
    return (XPathBooleanResult.valueOf(string1.startsWith(string2)));
  }
}
