/*
 * Returns the context size, widened from int to double, as a number result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class Last extends XPathEvaluator 
{

  @Override
  public AbstractXPathResult go() 
  {
    return new XPathNumberResult((double)context.getSize());
  }
}
