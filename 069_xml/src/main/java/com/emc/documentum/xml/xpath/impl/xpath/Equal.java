/*
 * Equality operator: go asks the left result whether it isEqual to the right one and answers with
 * a shared boolean result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class Equal extends XPathOperator {

    /**
     * @see com.emc.documentum.xml.xpath.impl.xpath.XPathOperator#go(
     *      com.emc.documentum.xml.xpath.impl.xpath.AbstractXPathResult,
     *      com.emc.documentum.xml.xpath.impl.xpath.AbstractXPathResult)
     */
    public AbstractXPathResult go(AbstractXPathResult left, AbstractXPathResult right) {
        // Returns the shared TRUE and FALSE constants rather than creating new results.
        return left.isEqual(right)
               ? XPathBooleanResult.TRUE
               : XPathBooleanResult.FALSE;
    }
}
