/*
 * Implements true(). go always returns the shared XPathBooleanResult.TRUE, and setContext ignores
 * the context.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathContext;

public class TrueVal extends XPathEvaluator {
  public AbstractXPathResult go() {
        return XPathBooleanResult.TRUE;
  }

  public void setContext(XPathContext context) {
  }
  
}
