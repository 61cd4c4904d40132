/*
 * Supplies the match rule: a predicate result matches when its number value, truncated to int,
 * equals the given context set's current position; for example, 3.9 keeps position 3.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

public class DependentNumberPredicateNodeSet extends UnknownPredicateNodeSet {

	public DependentNumberPredicateNodeSet(XPathEvaluator predicate, NodeSetImpl nodeSet) {
		super(predicate, nodeSet);
	}

	@Override
	public NodeSetImpl copy() {
		return new DependentNumberPredicateNodeSet(predicate, nodeSet.copy());
	}

	@Override
	boolean matches(XPathResult result, final NodeSetImpl context) {
		final int position = (int)result.getNumberValue();
		return position == context.getPosition() ? true : false;
	}
}
