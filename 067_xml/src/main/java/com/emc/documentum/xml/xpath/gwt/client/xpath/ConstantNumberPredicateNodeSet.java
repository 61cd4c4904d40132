/*
 * Selects at most one node: the one whose position in the inner node set equals the predicate's
 * number value, truncated to int. The predicate is evaluated once per getFirst against this set's
 * context, so its value cannot depend on the candidate node. getNext always ends the iteration.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class ConstantNumberPredicateNodeSet extends NodeSetImpl {
	private final XPathEvaluator predicate;
	private final NodeSetImpl nodeSet;

	public ConstantNumberPredicateNodeSet(XPathEvaluator predicate, NodeSetImpl nodeSet) {
		this.predicate = predicate;
		// The inner set is wrapped by OrderedUniqueNodeSet.order, and positions are counted on
		// that wrapped set.
		this.nodeSet = OrderedUniqueNodeSet.order(nodeSet);
	}

	@Override
	public NodeSetImpl copy() {
		return new ConstantNumberPredicateNodeSet(predicate, nodeSet.copy());
	}

	@Override
	public Node getFirst() {
		predicate.setContext(context);
		// The cast truncates, so a value of 2.7 selects position 2.
		final int pos = (int)predicate.go().getNumberValue();
		currentPosition = 0;
		nodeSet.setContext(context);
		currentNode = nodeSet.getFirst();
		while (currentNode != null) {
			if (nodeSet.getPosition() == pos) {
				++currentPosition;
				return currentNode;
			}
			currentNode = nodeSet.getNext();
		}
		return currentNode;
	}

	@Override
	public Node getNext() {
		return currentNode = null;
	}

	@Override
	public int getSize() {
		if (size == -1) {
			predicate.setContext(context);
			final int pos = (int)predicate.go().getNumberValue();
			// Counts on a copy so the live iteration state of nodeSet is left alone; size ends as
			// 0 or 1.
			NodeSetImpl copy = nodeSet.copy();
			copy.setContext(context);
			size = 0;
			Node node = copy.getFirst();
			while (node != null) {
				if (copy.getPosition() == pos) {
					++size;
					break;
				}
				node = copy.getNext();
			}
		}
		return size;
	}
}
