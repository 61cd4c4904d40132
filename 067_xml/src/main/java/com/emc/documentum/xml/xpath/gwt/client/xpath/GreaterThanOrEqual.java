/*
 * Binary XPath operator that returns the boolean result of lhs.isGreaterThanOrEqual(rhs).
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class GreaterThanOrEqual implements XPathOperator {

    public AbstractXPathResult go(AbstractXPathResult lhs, AbstractXPathResult rhs) {
        return XPathBooleanResult.valueOf(lhs.isGreaterThanOrEqual(rhs));
    }

}
