/*
 * Compares the first result with the second using isLessThan and wraps the outcome as an XPath
 * boolean.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class LessThan implements XPathOperator
{

    @Override
    public AbstractXPathResult go(AbstractXPathResult expr1,
            AbstractXPathResult expr2)
    {
        boolean result = expr1.isLessThan(expr2);
        return XPathBooleanResult.valueOf(result);
    }

}
