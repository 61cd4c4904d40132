/*
 * Narrows the inherited walk to processing instructions whose target equals mString after
 * XPathUtils.stripLiteral; the start node is included when it matches.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class DescendantOrSelfPIAxis extends DescendantOrSelfWildCardAxis {
	final String mString;

	public DescendantOrSelfPIAxis(String s) {
		mString = s;
	}

	@Override
	public NodeSetImpl copy() {
		return new DescendantOrSelfPIAxis(mString);
	}

	@Override
	boolean matches(Node node) {
		return node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE &&
			XPathUtils.stripLiteral(mString).equals(((ProcessingInstruction)node).getTarget());
	}
}
