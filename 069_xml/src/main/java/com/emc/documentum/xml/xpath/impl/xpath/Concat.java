/*
 * Evaluates each argument expression against the same context, in list order, and joins their
 * string values into a single string result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

import java.util.Iterator;
import java.util.List;

public class Concat		extends XPathEvaluator	{
	private List<XPathEvaluator> args;
	public Concat(List<XPathEvaluator> arg)	{
		args = arg;
	}
	
	public AbstractXPathResult go()
	{
		StringBuilder stringBuffer = new StringBuilder();
		Iterator<XPathEvaluator> argsIterator = args.iterator();
		// An empty argument list yields the empty string.
		while (argsIterator.hasNext())	{
			XPathEvaluator expr = argsIterator.next();
			expr.setContext(context);
			XPathResult result = expr.go();
			stringBuffer.append(result.getStringValue());
		}
		return new XPathStringResult(stringBuffer.toString());
	}

}
