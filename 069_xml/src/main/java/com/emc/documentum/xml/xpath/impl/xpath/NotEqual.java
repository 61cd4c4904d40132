/*
 * XPath != operator: returns the shared TRUE or FALSE result of the first operand's isNotEqual
 * test.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class NotEqual extends XPathOperator {
	
    public AbstractXPathResult go(AbstractXPathResult arg1, AbstractXPathResult arg2) {
		return arg1.isNotEqual(arg2) ? XPathBooleanResult.TRUE : XPathBooleanResult.FALSE;
    }
    
}
