/*
 * Applies left.mod(right) and returns a number result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class Mod extends XPathOperator 
{
  @Override
  public AbstractXPathResult go(AbstractXPathResult left, AbstractXPathResult right) 
  {
    return new XPathNumberResult(left.mod(right));
  }
}
