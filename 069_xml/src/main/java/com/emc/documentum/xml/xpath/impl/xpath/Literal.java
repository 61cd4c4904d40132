/*
 * Builds one string result from the literal text with stripLiteral and returns that same object on
 * every evaluation.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathContext;

public class Literal extends XPathEvaluator 
{
  private final XPathStringResult result;

  public Literal(String value) 
  {
    result = new XPathStringResult(XPathUtils.stripLiteral(value));
  }
  
  @Override
  public AbstractXPathResult go() 
  {
    return result;
  }
  
  /**
   * The result does not depend on the context, so the context is ignored.
   */
  @Override
  public void setContext(XPathContext context) 
  {
    
  }
}
