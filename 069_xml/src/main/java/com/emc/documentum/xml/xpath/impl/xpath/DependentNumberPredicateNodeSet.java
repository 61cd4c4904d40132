/*
 * Position-number variant of UnknownPredicateNodeSet: matches accepts when the predicate result,
 * truncated to int, equals the current position of the given set copy, so 3.9 matches position 3.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

public class DependentNumberPredicateNodeSet	extends UnknownPredicateNodeSet	{
	public DependentNumberPredicateNodeSet(XPathEvaluator arg1, NodeSetImpl arg2)	{
		super(arg1, arg2);
	}

	/*
	 * @see com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl#copy()
	 */
	public NodeSetImpl copy()	{
		return new DependentNumberPredicateNodeSet(predicate, nodeSet.copy());	
	}

	boolean matches(XPathResult result, NodeSetImpl nodeSetCopy)	{
		return (int) result.getNumberValue() == nodeSetCopy.getPosition();
	}
}
