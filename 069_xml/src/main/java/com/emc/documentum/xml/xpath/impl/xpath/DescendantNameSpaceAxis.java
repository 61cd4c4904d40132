/*
 * Same namespace-wildcard walk as DescendantOrSelfNameSpaceAxis, but it starts one traversal step
 * past the context node, so the context node itself is never tested.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class DescendantNameSpaceAxis extends DescendantOrSelfNameSpaceAxis {
	public DescendantNameSpaceAxis (QName name)	{
		super(name);
	}

	public NodeSetImpl copy()	{
		return new DescendantNameSpaceAxis(name);	
	}
	Node getContextNode(){
		return getNext(context.getNode(), context.getNode());
	}

}
