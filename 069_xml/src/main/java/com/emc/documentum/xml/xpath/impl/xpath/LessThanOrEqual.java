/*
 * Returns left.isLessThanOrEqual(right) as an XPath boolean result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class LessThanOrEqual extends XPathOperator 
{
  @Override
  public AbstractXPathResult go(AbstractXPathResult left, AbstractXPathResult right) 
  {
    return XPathBooleanResult.valueOf(left.isLessThanOrEqual(right));
  }
}
