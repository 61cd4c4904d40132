package com.emc.documentum.fs.services.core.impl.execution.proto.util.graph;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * In graph node set, the given data is sorted in ascending order.
 * That is, the children will be sorted and will be in replace of parent.
 *
 */
class GraphNodeSet <T,R> extends TreeSet<GraphNode<T,R>> {

	private static Comparator<GraphNode> COMPARATOR = new Comparator<GraphNode>() {

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public int compare(GraphNode o1, GraphNode o2) {
			int retval = 0;
			// Equal nodes compare as 0, so the TreeSet keeps a single copy.
			if (!o1.equals(o2)) {
				// The result is +1 when o2 is found among the ancestors of o1. It is -1
				// when o2 is found among the descendants of o1. If both hold, they cancel
				// to 0.
				retval = isAParent(o1, o2, new HashSet<GraphNode>(), false)? 1:0;
				retval += isAChild(o1, o2, new HashSet<GraphNode>(), false)? -1:0;
			}
			if (retval != 0) return retval;

			return o1.hashCode() - o2.hashCode();
		}
	};

	/**
	 * Checks whether {@code o2} is found among the descendants of {@code o1}.
	 * Apply transitive relation of parent to children.<br>
	 * If {@code o1} is a parent to {@code o2} - something like <b>if (o1 < o2) return -1</b>. This is natural manner.
	 * Alternatively, result will be opposite.
	 *
	 */
	private static boolean isAChild(GraphNode o1, GraphNode o2,
			Set<GraphNode> processedNodes, boolean found) {
		Iterator<GraphNode> iterator = o1.getLowPriorityNodes().keySet().iterator();
		while (iterator.hasNext() && !found) {
			GraphNode node = iterator.next();
			/*
			 * validate that the node is already passed or not.
			 * if it is passed, dont validate it.
			 */
			found = node.equals(o2) || node.getLowPriorityNodes().containsKey(o2);
			if (!processedNodes.contains(node) && !found) {
				processedNodes.add(node);
				found = isAChild(node, o2, processedNodes, found);
			}
		}

		return found;
	}

	/**
	 * Apply transitive relation of children to parent.<br>
	 * If {@code o1} is a child then answer will be 1.
	 *
	 */
	private static boolean isAParent(GraphNode o1, GraphNode o2,
			Set<GraphNode> processedNodes, boolean found) {
		Iterator<GraphNode> iterator = o1.getHighPriorityNodes().keySet().iterator();
		while (iterator.hasNext() && !found) {
			GraphNode node = iterator.next();
			/*
			 * validate the node.
			 * if it is already passed, dont validate
			 */
			found = node.equals(o2) || node.getHighPriorityNodes().containsKey(o2);
			if (!processedNodes.contains(node) && !found) {
				processedNodes.add(node);
				found = isAParent(node, o2, processedNodes, found);
			}
		}

		return  found;
	}


	public GraphNodeSet() {
		// Every graph and processor set orders its nodes with this comparator. Membership and
		// remove therefore go through compare, not through equals.
		super(COMPARATOR);
	}

}
