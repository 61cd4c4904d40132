/*
 * Implements substring-before() when before is true and substring-after() otherwise. indexOf finds
 * the second string in the first, and the result is the text before the match or after its end.
 * When there is no match the result is empty. An empty second string is found at 0, so before
 * gives "" and after gives the whole first string.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class SubstringBeforeAfter extends XPathEvaluator {

  private XPathEvaluator expr1;
  private XPathEvaluator expr2;
  private boolean before;

  public SubstringBeforeAfter(XPathEvaluator expr1, XPathEvaluator expr2, boolean before) {
    this.expr1 = expr1;
    this.expr2 = expr2;
    this.before = before;
  }


  public AbstractXPathResult go() {
    expr1.setContext(context);
    expr2.setContext(context);
    String string1=expr1.go().getStringValue();
    String string2=expr2.go().getStringValue();
    int i=string1.indexOf(string2);
    if (i==-1) {
        return (new XPathStringResult(""));
    } 
    try {
        if (before) {
          return (new XPathStringResult(string1.substring(0,i)));
        } else {
           return (new XPathStringResult(string1.substring(i+string2.length())));
        }
    } catch (StringIndexOutOfBoundsException e) {
    }
    return (new XPathStringResult(""));
  }
}
