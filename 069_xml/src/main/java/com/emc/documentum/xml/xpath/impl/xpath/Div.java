/*
 * Division operator: go passes both operand results to left.div(right) and wraps the number it
 * returns in a new XPathNumberResult.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class Div extends XPathOperator
{
	/** 
	 * @see com.emc.documentum.xml.xpath.impl.xpath.XPathOperator#go(
     *     com.emc.documentum.xml.xpath.impl.xpath.AbstractXPathResult, com.emc.documentum.xml.xpath.impl.xpath.AbstractXPathResult)
	 */
	public AbstractXPathResult go(AbstractXPathResult left, AbstractXPathResult right)
	{
		return new XPathNumberResult(left.div(right));
	}
}
