/*
 * Subtracts right from left through left.minus and returns a number result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class Minus extends XPathOperator 
{

  @Override
  public AbstractXPathResult go(AbstractXPathResult left, AbstractXPathResult right) 
  {
    return new XPathNumberResult(left.minus(right));
  }
}
