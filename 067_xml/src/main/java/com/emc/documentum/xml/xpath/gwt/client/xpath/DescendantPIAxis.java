/*
 * Processing-instruction walk that starts one getNext step past the context node instead of at it.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class DescendantPIAxis extends DescendantOrSelfPIAxis {

	public DescendantPIAxis(String s) {
		super(s);
	}

	@Override
	public NodeSetImpl copy() {
		return new DescendantPIAxis(mString);
	}

	@Override
	Node getContextNode() {
		return getNext(context.getNode(), context.getNode());
	}
}
