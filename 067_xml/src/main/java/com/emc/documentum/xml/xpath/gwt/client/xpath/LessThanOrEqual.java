/*
 * Compares the first result with the second using isLessThanOrEqual and wraps the outcome as an
 * XPath boolean.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class LessThanOrEqual implements XPathOperator
{

    @Override
    public AbstractXPathResult go(AbstractXPathResult expr1,
            AbstractXPathResult expr2)
    {
        boolean result = expr1.isLessThanOrEqual(expr2);
        return XPathBooleanResult.valueOf(result);
    }

}
