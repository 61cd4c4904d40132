/*
 * Binary XPath operator that compares two results with isEqual and returns the shared TRUE or
 * FALSE constant.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class Equal implements XPathOperator {

    public AbstractXPathResult go(AbstractXPathResult lhs, AbstractXPathResult rhs) {
        return (lhs.isEqual(rhs)) ? XPathBooleanResult.TRUE : XPathBooleanResult.FALSE;
    }

}
