/*
 * Numeric literal: the result is made once in the constructor and returned unchanged by every call
 * to go.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathContext;

public class NumberRes extends XPathEvaluator {
		
	private XPathNumberResult result;
	
	public NumberRes( double arg ) {
		this.result = new XPathNumberResult(arg);
	}
	
	public AbstractXPathResult go() {
		return result;
	}
	
	/**
	 * Left empty because a constant does not depend on the context node.
	 */
	public void setContext(XPathContext context) {
		;
	}
	
}
