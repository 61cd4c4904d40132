package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

import org.w3c.dom.Node;

/**
 * Predicate evaluated per node and read as a boolean; ordered inputs are sorted into document
 * order first.
 */
public class DependentOtherPredicateNodeSet extends UnknownPredicateNodeSet {
	private final boolean ordered;

	public DependentOtherPredicateNodeSet(XPathEvaluator predicate, NodeSetImpl nodeSet, boolean ordered) {
		super(predicate);
		if (ordered) {
			this.nodeSet = OrderedUniqueNodeSet.order(nodeSet);
			// A reverse axis stays in axis order, so later predicates count as it does.
			order = nodeSet.order == REVERSE ? nodeSet.order : ORDERED;
		} else {
			this.nodeSet = nodeSet;
			order = nodeSet.order;
		}
		this.ordered = ordered;
	}

	@Override
	public NodeSetImpl copy() {
		return new DependentOtherPredicateNodeSet(predicate, nodeSet.copy(), ordered);
	}

	@Override
	public Node getMin() {
		// Order 0 means the first match is the minimum.
		if (order == ORDERED)
			return getFirst();
		Node node = null;
		nodeSet.setContext(context);
		Node n = nodeSet.getFirst();
		// The predicate's context is tied to nodeSet, so it is evaluated for the current
		// candidate.
		predicate.setContext(context.copy(nodeSet));
		while (n != null) {
			// node holds the earliest passing node so far, null if none does. Nodes after it are
			// skipped without evaluating the predicate; compareOrder puts null after every node.
			if (NodeComparator.compareOrder(node, n) != -1 && predicate.go().getBooleanValue()) {
				node = n;
			}
			n = nodeSet.getNext();
		}
		return node;
	}

	@Override
	boolean matches(XPathResult result, final NodeSetImpl context) {
		return result.getBooleanValue();
	}
}
