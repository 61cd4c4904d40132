package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

import org.w3c.dom.Node;

public class DependentOtherPredicateNodeSet	extends UnknownPredicateNodeSet	{
	private boolean positionAsked;
	public DependentOtherPredicateNodeSet(XPathEvaluator arg1, NodeSetImpl arg2, boolean positionAsked)	{
		super(arg1);
		this.positionAsked = positionAsked;
		// When the predicate uses position, an unordered set is first brought into order 0, as in
		// ConstantOtherPredicateNodeSet. A reverse axis keeps its order, so that its positions,
		// and those of later predicates, count in axis order.
		if (positionAsked && arg2.order == UNORDERED){
			nodeSet = new OrderedUniqueNodeSet(arg2);
			order = ORDERED;
		} else{
			nodeSet = arg2;
			order = arg2.order;
		}
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#copy()
	 */
	public NodeSetImpl copy()	{
		return new DependentOtherPredicateNodeSet(predicate, nodeSet.copy(), positionAsked);	
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getMin()
	 */
	public Node getMin()	{
		if (order == ORDERED){
			return getFirst();
		}
		Node oldNode = null;
		nodeSet.setContext(context);
		Node cNode = nodeSet.getFirst();
		// The predicate context is built from nodeSet once, before the loop. Each go runs after
		// nodeSet has advanced to cNode.
		predicate.setContext(context.copy(nodeSet));
		while (cNode != null)	{
			// oldNode holds the earliest passing node so far. Nodes after it are skipped without
			// evaluating the predicate; compareOrder puts a null oldNode after every node.
			if (NodeComparator.compareOrder(oldNode, cNode) != -1 && predicate.go().getBooleanValue())	{
				oldNode = cNode;
			}
			cNode = nodeSet.getNext();
		}
		return oldNode;	
	}

	/**
	 * The predicate is read as a boolean, so the position plays no part.
	 */
	boolean matches(XPathResult result, NodeSetImpl nodeSetCopy)	{
		return result.getBooleanValue();
	}
}
