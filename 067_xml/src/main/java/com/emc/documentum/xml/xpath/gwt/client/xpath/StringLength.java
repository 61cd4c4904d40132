/*
 * Returns the length of the argument's string value. With no argument, it uses the context node's
 * string value instead.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class StringLength extends XPathEvaluator
{
    private final XPathEvaluator argument;

    public StringLength(XPathEvaluator argument)
    {
        this.argument = argument;
    }

    @Override
    public AbstractXPathResult go()
    {
        String value;
        if (argument == null)
        {
            value = XPathUtils.getStringValue(context.getNode());
        }
        else
        {
            argument.setContext(context);
            value = argument.go().getStringValue();
        }

        // A null string counts as length 0. Length is measured in UTF-16 code units, so a
        // character outside the Basic Multilingual Plane counts as 2.
        if (value == null)
        {
            return new XPathNumberResult(0.0);
        }
        else
        {
            return new XPathNumberResult(value.length());
        }
    }
}
