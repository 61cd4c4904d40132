/*
 * Applies mod to the first result with the second as divisor and wraps the outcome as an XPath
 * number.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class Mod implements XPathOperator
{
    @Override
    public AbstractXPathResult go(AbstractXPathResult expr1,
            AbstractXPathResult expr2)
    {
        return new XPathNumberResult(expr1.mod(expr2));
    }
}
