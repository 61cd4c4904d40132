/*
 * Returns the context's current position, converted from an integer to an XPath number result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class Position extends XPathEvaluator {

  public Position() {
    super();
  }

  public AbstractXPathResult go() {
    return new XPathNumberResult((double) context.getPosition());
  }
}
