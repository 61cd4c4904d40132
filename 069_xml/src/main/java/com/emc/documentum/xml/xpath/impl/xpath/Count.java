/*
 * Evaluates the argument and returns the size of its node-set value as a number result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class Count		extends XPathEvaluator	{
	private XPathEvaluator expr;
	public Count(XPathEvaluator arg)	{
		expr = arg;
	}
	
	public AbstractXPathResult go()
	{
		expr.setContext(context);
		AbstractXPathResult result = expr.go();
		NodeSetImpl nodeSet = result.getNodeSetValue();
		return new XPathNumberResult(nodeSet.getSize());
	}

}
