/*
 * Concatenates, base node by base node, the nodes that a filter node set selects, with the
 * filter's context copied from the outer context and given the base set. Iteration advances base
 * and filter together. currentPosition counts nodes returned since getFirst, and size is cached
 * once computed.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

class FilteredNodeSet extends NodeSetImpl {
	private final NodeSetImpl base;
	private final NodeSetImpl filter;
	
	FilteredNodeSet(NodeSetImpl base, NodeSetImpl filter) {
		this.base = base;
		this.filter = filter;
		// Child and attribute axes, a relative path made only of child steps, and the empty set
		// keep the base's order; any other filter makes the result UNORDERED.
		boolean filterHasSingleResultForEachBase = false;
		if (filter instanceof RelativeLocationPath) {
			RelativeLocationPath locationPath = (RelativeLocationPath) filter;
			filterHasSingleResultForEachBase = locationPath.isJustChildren();
		} else if (filter instanceof ChildNameAxis 
				|| filter instanceof ChildNameSpaceAxis
				|| filter instanceof ChildNodeAxis
				|| filter instanceof ChildPIAxis
				|| filter instanceof ChildTypeAxis
				|| filter instanceof ChildWildCardAxis
				|| filter instanceof AttributeNameAxis 
				|| filter instanceof AttributeNameSpaceAxis 
				|| filter instanceof AttributeNodeAxis
				|| filter instanceof EmptyNodeSet) {
			filterHasSingleResultForEachBase = true;
		}
		if (filterHasSingleResultForEachBase) {
			this.order = base.order;
		} else {
			this.order = UNORDERED;
		}
	}
	
	@Override
	public FilteredNodeSet copy() {
		return new FilteredNodeSet(base.copy(), filter.copy());
	}

	@Override
	public Node getMin() {
		Node min = null;
		base.setContext(context);
		Node node = base.getFirst();
		filter.setContext(context.copy(base));
		while (node != null) {
			Node filtered = filter.getMin();
			// Keeps whichever filter minimum NodeComparator.compareOrder ranks earlier over all
			// base nodes; min starts as null.
			if (NodeComparator.compareOrder(min, filtered) == 1) {
				min = filtered;
			}
			node = base.getNext();
		}
		return min;
	}

	@Override
	public int getSize() {
		if (size == -1) {
			// Counts on a copy so this set's own iteration state stays untouched; an UNORDERED
			// result is counted through OrderedUniqueNodeSet instead of by plain iteration.
			NodeSetImpl filtered = this.copy();
			filtered.setContext(context);
			if (order == UNORDERED) {
				OrderedUniqueNodeSet sorted = new OrderedUniqueNodeSet(filtered);
				sorted.setContext(context);
				size = sorted.getSize();
			} else {
				size = 0;
				Node node = filtered.getFirst();
				while (node != null) {
					size += 1;
					node = filtered.getNext();
				}
			}
		}
		return size;
	}

	@Override
	public Node getFirst() {
		currentPosition = 0;
		base.setContext(context);
		filter.setContext(context.copy(base));
		Node node = base.getFirst();
		return findNextMatch(node);
	}

	@Override
	public Node getNext() {
		// First takes the filter's next node for the current base node; once that is exhausted,
		// moves the base on and searches again.
		currentNode = filter.getNext();
		if (currentNode != null) {
			currentPosition += 1;
			return currentNode;
		} else {
			Node node = base.getNext();
			return findNextMatch(node);
		}
	}

	/**
	 * Skips base nodes whose filter result is empty, e.g. bases b1 and b2 with filter results {}
	 * and {n} yield n, and returns null when the base runs out.
	 */
	private Node findNextMatch(Node node) {
		while (node != null) {
			currentNode = filter.getFirst();
			if (currentNode != null) {
				currentPosition += 1;
				return currentNode;
			} else {
				node = base.getNext();
			}
		}
		currentNode = null;
		return currentNode;
	}
}
