/*
 * Multiplies the operands via left.mult(right) and returns a number.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class Mult extends XPathOperator 
{

  @Override
  public AbstractXPathResult go(AbstractXPathResult left, AbstractXPathResult right) 
  {
    return new XPathNumberResult(left.mult(right));
  }
}
