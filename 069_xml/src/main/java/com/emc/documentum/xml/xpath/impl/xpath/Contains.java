/*
 * Evaluates both expressions in the same context and returns true when the second string value
 * occurs in the first. An empty second string gives true, because indexOf of "" is 0.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class Contains		extends XPathEvaluator	{
	private XPathEvaluator expr1;
	private XPathEvaluator expr2;
	public Contains(XPathEvaluator arg1, XPathEvaluator arg2)	{
		expr1 = arg1;
		expr2 = arg2;
	}
	
	public AbstractXPathResult go()
	{
		expr1.setContext(context);
		expr2.setContext(context);
		String string1 = expr1.go().getStringValue();
		String string2 = expr2.go().getStringValue();
		int i = string1.indexOf(string2);
		return XPathBooleanResult.valueOf(i == -1 ? false : true);
	}

}
