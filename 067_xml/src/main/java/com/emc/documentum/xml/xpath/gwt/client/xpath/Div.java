/*
 * Divides a by b through a.div and returns the quotient as a number result.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class Div implements XPathOperator {

	@Override
	public AbstractXPathResult go(AbstractXPathResult a, AbstractXPathResult b) {
		return new XPathNumberResult(a.div(b));
	}
}
