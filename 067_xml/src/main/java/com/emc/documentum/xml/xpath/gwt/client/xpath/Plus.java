/*
 * Addition operator: the left result computes the sum with the right one, wrapped as a new number
 * result.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class Plus implements XPathOperator {
    public AbstractXPathResult go(AbstractXPathResult lhs, AbstractXPathResult rhs) {
        return new XPathNumberResult(lhs.plus(rhs));
    }
}
