/*
 * Returns left.isLessThan(right) as a boolean result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class LessThan extends XPathOperator 
{
  @Override
  public AbstractXPathResult go(AbstractXPathResult left, AbstractXPathResult right) 
  {
    return XPathBooleanResult.valueOf(left.isLessThan(right));
  }
}
