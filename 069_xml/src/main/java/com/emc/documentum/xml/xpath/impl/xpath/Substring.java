/*
 * Computes substring() from a string, a 1-based start and an optional length, each rounded with
 * Math.round. The result is empty for a NaN or infinite start, a start past the end, or a NaN
 * length. Without a length, everything from the start onward is returned. A start at or below 0 is
 * moved to 1, and the length is shortened by the same amount.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

// implementation of substring with length argument
// per errata of W3C. Hence substring("12345",1.5,2.6)=="234"
public class Substring extends XPathEvaluator {

  private XPathEvaluator expr1;
  private XPathEvaluator expr2;
  private XPathEvaluator expr3;

  public Substring(XPathEvaluator expr1, XPathEvaluator expr2, XPathEvaluator expr3) {
    this.expr1 = expr1;
    this.expr2 = expr2;
    this.expr3 = expr3;
  }

  public AbstractXPathResult go() {
    expr1.setContext(context);
    expr2.setContext(context);
    XPathResult value1 = expr1.go();
    XPathResult value2 = expr2.go();
    String string = value1.getStringValue();
    double startNumber = value2.getNumberValue();
    if (Double.isNaN(startNumber)||Double.isInfinite(startNumber)) {
        return (new XPathStringResult(""));
    }
    // Math.round rounds halves upward, so 1.5 becomes 2 and -0.5 becomes 0.
    int start = (int)Math.round(startNumber);
    if (start>string.length()) {
        return (new XPathStringResult(""));
    }
        
    int length=0;
    // -1 stands for an absent length argument; an absent argument leads to the branch that returns
    // everything from start onward.
    double lengthNumber=-1;
    if (expr3!=null) {
      expr3.setContext(context);
      XPathResult value3 = expr3.go();
      lengthNumber = value3.getNumberValue();
      // The cap keeps start+length within int range in the comparison below, because start is
      // already at most the string length. A length of 1e12 on a 5-char string becomes
      // Integer.MAX_VALUE-5.
      length = (int)Math.min(Math.round(lengthNumber), Integer.MAX_VALUE-string.length());
    }
    if (Double.isNaN(lengthNumber)) {
        return (new XPathStringResult(""));
    } else if (expr3==null) {
        if (start>1) {
            return (new XPathStringResult(string.substring(start-1)));
        } else {
        return (new XPathStringResult(string));
        }
    } else {
        if (length<1) {
            return (new XPathStringResult(""));
        } else if (start <=0) {
            // Example: substring("12345",0,3) has start 0 and length 3. The length becomes 3+0-1=2
            // and the start becomes 1, giving "12".
            length+=start-1;
            start=1;
        }
        if (length<1) {
            return (new XPathStringResult(""));
        }
        
        // Example: start 4 and length 5 on "12345" gives 9>5, so the rest of the string from index
        // 3, "45", is returned.
        if (start+length>string.length()) {
            return (new XPathStringResult(string.substring(start-1)));
        } else {
            return (new XPathStringResult(string.substring(start-1,start+length-1)));
        }
    }
        
    
  }
  
}
