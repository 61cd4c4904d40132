package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

import org.w3c.dom.Node;

/**
 * Passes the whole wrapped set through when the predicate's boolean value is true and yields
 * nothing when it is false. The predicate is evaluated once with this set's own context, not once
 * per node. The field constant carries that result from getFirst to getNext. When positionAsked is
 * set, the wrapped set is put into document order and this set reports ORDERED; otherwise it keeps
 * the wrapped set's order.
 */
public class ConstantOtherPredicateNodeSet	extends NodeSetImpl	{

	private XPathEvaluator predicate;
	private NodeSetImpl nodeSet;
	private boolean constant;
	/**
	 * Kept only so that copy can rebuild the same ordering choice.
	 */
	private boolean positionAsked;
	public ConstantOtherPredicateNodeSet(XPathEvaluator arg1, NodeSetImpl arg2, boolean positionAsked)	{
		predicate = arg1;
		this.positionAsked = positionAsked;
		if (positionAsked){
			if (arg2.order == REVERSE){
				nodeSet = new ReverseNodeSet(arg2);
			} else if (arg2.order == UNORDERED){
				nodeSet = new OrderedUniqueNodeSet(arg2);
			} else{
				nodeSet = arg2;
			}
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
		return new ConstantOtherPredicateNodeSet(predicate, nodeSet.copy(), positionAsked);	
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getFirst()
	 */
	public Node getFirst()	{
		predicate.setContext(context);
		XPathResult result = predicate.go();
		// Also read by getNext. getMin and getSize overwrite it too, so after either of them
		// getNext uses their fresh result.
		constant = result.getBooleanValue();
		currentPosition = 0;
		if (constant)	{
			nodeSet.setContext(context);
			currentNode = nodeSet.getFirst();
			if (currentNode != null)	{
				currentPosition++;
			}
		} else	{
			currentNode = null;
		}
		return currentNode;	
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getNext()
	 */
	public Node getNext()	{
		if (constant)	{
			currentNode = nodeSet.getNext();
			if (currentNode != null)	{
				currentPosition++;
			}
			return currentNode;
		} else	{
			currentNode = null;
			return null;
		}
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getMin()
	 */
	public Node getMin()	{
		// In an ordered set the first node is the minimum, so no separate search is needed.
		if (order == ORDERED){
			return getFirst();
		}
		predicate.setContext(context);
		XPathResult result = predicate.go();
		constant = result.getBooleanValue();
		if (constant)	{
			nodeSet.setContext(context);
			// The wrapped set finds its own minimum, because this set's order gives no shortcut.
			return nodeSet.getMin();	
		} else	{
			return null;
		}
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getSize()
	 */
	public int getSize()	{
		if (size == -1)	{
			predicate.setContext(context);
			XPathResult result = predicate.go();
			constant = result.getBooleanValue();
			if (constant)	{
				nodeSet.setContext(context);
				// The count is the wrapped set's size when the predicate holds, else 0, and it is
				// cached in size.
				size = nodeSet.getSize();
			} else	{
				size = 0;
			}
		}
		return size;
	}
}
