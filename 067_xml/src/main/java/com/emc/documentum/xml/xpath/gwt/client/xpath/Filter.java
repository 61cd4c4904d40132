/*
 * Evaluates the base expression in the current context, takes its node set, and returns it wrapped
 * with the predicate node set in a FilteredNodeSet that selects nodes on demand.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class Filter extends XPathEvaluator {
	
	private final XPathEvaluator expression;
	private final NodeSetImpl predicate;
	
	public Filter(XPathEvaluator expression, NodeSetImpl predicate) {
		this.expression = expression;
		this.predicate = predicate;
	}
	
	@Override
	public AbstractXPathResult go() {
		expression.setContext(context);
		NodeSetImpl nodeSet = expression.go().getNodeSetValue();
		FilteredNodeSet filtered = new FilteredNodeSet(nodeSet, predicate);
		filtered.setContext(context);
		return new XPathNodeSetResult(filtered);
	}
}
