/*
 * Selects at most one node from the wrapped set: the one whose position equals the predicate's
 * number, truncated to int. The constructor puts the wrapped set into document order first,
 * keeping an ORDERED set as it is, wrapping a REVERSE set in ReverseNodeSet and wrapping any other
 * set in OrderedUniqueNodeSet. Since only one node can match, getNext always ends the set.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

import org.w3c.dom.Node;

public class ConstantNumberPredicateNodeSet	extends NodeSetImpl	{
	private XPathEvaluator predicate;
	private NodeSetImpl nodeSet;
	public ConstantNumberPredicateNodeSet(XPathEvaluator arg1, NodeSetImpl arg2)	{
		predicate = arg1;
		if (arg2.order == ORDERED){
			nodeSet = arg2;
		} else if (arg2.order == REVERSE){
			nodeSet = new ReverseNodeSet(arg2);
		} else{
			nodeSet = new OrderedUniqueNodeSet(arg2);
		}
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#copy()
	 */
	public NodeSetImpl copy()	{
		// The predicate object is shared with the copy, while the wrapped set is copied.
		return new ConstantNumberPredicateNodeSet(predicate, nodeSet.copy());	
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getFirst()
	 */
	public Node getFirst()	{
		predicate.setContext(context);
		XPathResult result = predicate.go();
		// The predicate is evaluated once per getFirst, not per node. A value of 2.7 becomes 2, so
		// the second node is chosen.
		int constant = (int) result.getNumberValue();
		currentPosition = 0;
		nodeSet.setContext(context);
		currentNode = nodeSet.getFirst();
		while (currentNode != null)	{
			// Example: for [2] over nodes a, b, c, a is skipped and b is returned with this set's
			// position 1.
			if (nodeSet.getPosition() == constant)	{
				currentPosition++;
				return currentNode;
			} else	{
				currentNode = nodeSet.getNext();
			}
		}
		return currentNode;
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getNext()
	 */
	public Node getNext()	{
		currentNode = null;
		return null;
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#getSize()
	 */
	public int getSize()	{
		if (size == -1)	{
			predicate.setContext(context);
			XPathResult result = predicate.go();
			int constant = (int) result.getNumberValue();
			// A copy is walked, so counting does not move the iteration state of nodeSet.
			NodeSetImpl nodeSetCopy = this.nodeSet.copy();
			nodeSetCopy.setContext(context);
			size = 0;		
			Node cNode = nodeSetCopy.getFirst();
			while (cNode != null)	{
				if (nodeSetCopy.getPosition() == constant)	{
					size++;
					// Stops at the first match, so the cached size is 0 or 1.
					return size;
				}
			cNode = nodeSetCopy.getNext();
			}
		}
		return size;
	}
}
