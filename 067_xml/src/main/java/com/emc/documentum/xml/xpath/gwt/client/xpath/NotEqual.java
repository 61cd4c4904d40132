/*
 * Binary inequality operator: delegates to the left result's isNotEqual and maps the answer to the
 * shared TRUE or FALSE constants.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class NotEqual implements XPathOperator {
    @Override
	public AbstractXPathResult go(AbstractXPathResult lhs, AbstractXPathResult rhs) {
        return lhs.isNotEqual(rhs) ? XPathBooleanResult.TRUE : XPathBooleanResult.FALSE;
    }
}
