/*
 * Evaluates the expression in the current context, takes the result as a node set and returns that
 * set's size as a number.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class Count extends XPathEvaluator {
	private final XPathEvaluator expression;

	public Count(XPathEvaluator expression) {
		this.expression = expression;
	}

	@Override
	public AbstractXPathResult go() {
		expression.setContext(context);
		NodeSetImpl nodeSet = expression.go().getNodeSetValue();
		return new XPathNumberResult(nodeSet.getSize());
	}
}
