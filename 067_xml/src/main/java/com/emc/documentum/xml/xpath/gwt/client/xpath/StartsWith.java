/*
 * Tests whether the first argument's string value begins with the second's, and both arguments
 * receive the same context. An empty prefix always gives true, as String.startsWith does.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class StartsWith extends XPathEvaluator
{
    private final XPathEvaluator string;
    private final XPathEvaluator prefix;

    public StartsWith(XPathEvaluator string, XPathEvaluator prefix)
    {
        this.string = string;
        this.prefix = prefix;
    }

    @Override
    public AbstractXPathResult go()
    {
        string.setContext(context);
        prefix.setContext(context);
        return XPathBooleanResult.valueOf(string.go().getStringValue().startsWith(prefix.go().getStringValue()));
    }

}
