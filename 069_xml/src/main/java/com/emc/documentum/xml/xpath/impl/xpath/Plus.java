/*
 * XPath + operator: returns the first operand's plus of the second as a number result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class Plus extends XPathOperator {

    public AbstractXPathResult go( AbstractXPathResult arg1, AbstractXPathResult arg2 ) {
        return new XPathNumberResult(arg1.plus(arg2));
    }
    
}
