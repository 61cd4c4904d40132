package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

public class Translate extends XPathEvaluator {

  private final XPathEvaluator expr1;
  private final XPathEvaluator expr2;
  private final XPathEvaluator expr3;
  
  public Translate(XPathEvaluator expr1, XPathEvaluator expr2, XPathEvaluator expr3) {
    this.expr1=expr1;
    this.expr2=expr2;
    this.expr3=expr3;
  }

  public AbstractXPathResult go() {
    expr1.setContext(context);
    expr2.setContext(context);
    expr3.setContext(context);
    XPathResult value1=expr1.go();
    XPathResult value2=expr2.go();
    XPathResult value3=expr3.go();
    String string    =value1.getStringValue();
    String fromString=value2.getStringValue();
    String toString  =value3.getStringValue();
    return (new XPathStringResult(translate(string, fromString, toString)));
  }

    private String translate(String aString1, String aString2, String aString3) {
        // Create a char[] of same length as aString1 as the resultant translated
        // string will atmost be of this length.
        int len1 = aString1.length();
        int len2 = aString2.length();
        int len3 = aString3.length();
        char[] resultArray = new char[len1];
        int resultCounter = 0;
        
        for (int i = 0; i < len1; i++) {
            char c = aString1.charAt(i);
            boolean found = false;
            // Only the first occurrence of c in aString2 counts: with "aa" mapped to "xy", a
            // becomes x.
            for (int j = 0; j < len2; j++) {
                char cOriginal = aString2.charAt(j);
                if (c == cOriginal) {
                    found = true;
                    // Characters of aString2 beyond the length of aString3 are removed:
                    // translate("abc","bc","X") gives "aX". Extra characters in aString3 are
                    // ignored.
                    if (j < len3) {
                        resultArray[resultCounter] = aString3.charAt(j);
                        resultCounter++;
                    }
                    break;
                }
            }
            if (!found) {
                // char was not found in aString2, add it to resultArray.
                resultArray[resultCounter] = c;
                resultCounter++;
            }
        }
        // Create a new string.
        if (resultCounter > 0) {
            return new String(resultArray, 0, resultCounter);
        } else {
            // aString1 is empty or all of its characters were removed.
            return "";
        }
    }
}
