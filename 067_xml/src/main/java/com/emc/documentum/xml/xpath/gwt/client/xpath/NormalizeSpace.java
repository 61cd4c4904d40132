/*
 * Implements a whitespace-collapsing string function. It takes the string value of its argument,
 * or of the context node when built without one, collapses the whitespace and wraps the result as
 * a string.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;

public class NormalizeSpace extends XPathEvaluator
{
  private final XPathEvaluator argument;

  public NormalizeSpace(XPathEvaluator argument)
  {
    this.argument = argument;
  }

  public AbstractXPathResult go()
  {
    String stringValue;
    if(argument == null)
    {
      stringValue= XPathUtils.getStringValue(context.getNode());
    }
    else
    {
      // The argument evaluates against the same node only once it has this evaluator's context.
      argument.setContext(context);
      stringValue = argument.go().getStringValue();
    }
    stringValue = DomUtils.collapseWhitespace(stringValue);
    return new XPathStringResult(stringValue);
  }
}
