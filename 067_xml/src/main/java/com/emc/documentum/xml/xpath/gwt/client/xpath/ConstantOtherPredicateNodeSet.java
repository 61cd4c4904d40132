/*
 * Filters an inner node set by a boolean predicate that is evaluated once per pass against this
 * set's context, not once per node. If it is true, every inner node passes through in the inner
 * set's order; otherwise the set is empty. With ordered, the inner set is first wrapped by
 * OrderedUniqueNodeSet.order and this set reports ORDERED; otherwise it takes the inner set's
 * order. getFirst stores the predicate value and getNext reuses it, so getFirst must run first.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class ConstantOtherPredicateNodeSet extends NodeSetImpl {
	private boolean predicateValue;
	private final XPathEvaluator predicate;
	private final NodeSetImpl nodeSet;
	private final boolean ordered;

	public ConstantOtherPredicateNodeSet(XPathEvaluator predicate, NodeSetImpl nodeSet, boolean ordered) {
		this.predicate = predicate;
		this.ordered = ordered;
		if (ordered) {
			this.nodeSet = OrderedUniqueNodeSet.order(nodeSet);
			order = ORDERED;
		} else {
			this.nodeSet = nodeSet;
			order = nodeSet.order;
		}
	}

	@Override
	public NodeSetImpl copy() {
		return new ConstantOtherPredicateNodeSet(predicate, nodeSet.copy(), ordered);
	}

	@Override
	public Node getFirst() {
		predicate.setContext(context);
		predicateValue = predicate.go().getBooleanValue();
		currentPosition = 0;
		if (predicateValue) {
			nodeSet.setContext(context);
			currentNode = nodeSet.getFirst();
			if (currentNode != null)
				++currentPosition;
		} else {
			currentNode = null;
		}
		return currentNode;
	}

	@Override
	public Node getNext() {
		if (predicateValue) {
			currentNode = nodeSet.getNext();
			if (currentNode != null)
				++currentPosition;
		} else {
			currentNode = null;
		}
		return currentNode;
	}

	@Override
	public Node getMin() {
		// An ordered set's first node is its minimum, so plain iteration is enough.
		if (order == ORDERED)
			return getFirst();
		predicate.setContext(context);
		predicateValue = predicate.go().getBooleanValue();
		Node node;
		if (predicateValue) {
			nodeSet.setContext(context);
			node = nodeSet.getMin();
		} else {
			node = null;
		}
		return node;
	}

	@Override
	public int getSize() {
		if (size == -1) {
			predicate.setContext(context);
			predicateValue = predicate.go().getBooleanValue();
			if (predicateValue) {
				nodeSet.setContext(context);
				size = nodeSet.getSize();
			} else {
				size = 0;
			}
		}
		return size;
	}
}
