/*
 * Converts its argument's result to a string result.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

/**
 * Represents the XPath built-in function string().
 */
public class StringVal extends XPathEvaluator
{
    private final XPathEvaluator argument;

    public StringVal(XPathEvaluator argument)
    {
        this.argument = argument;
    }

    @Override
    public AbstractXPathResult go()
    {
        // A null argument marks the zero-argument form. The context node is converted through
        // XPathUtils instead of an expression being evaluated.
        if (argument == null)
        {
            return new XPathStringResult(XPathUtils.getStringValue(context.getNode()));
        }
        argument.setContext(context);
        XPathResult result = argument.go();
        return new XPathStringResult(result.getStringValue());
    }
}
