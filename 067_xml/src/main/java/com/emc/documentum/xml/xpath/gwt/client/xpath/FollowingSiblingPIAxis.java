/*
 * Following-sibling variant that keeps only processing instructions whose target equals the given
 * target after it is passed through XPathUtils.stripLiteral.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class FollowingSiblingPIAxis extends FollowingSiblingNodeAxis {
	
	private final String target;
	
	public FollowingSiblingPIAxis(String target) {
		super();
		this.target = target;
	}
	
	@Override
	public NodeSetImpl copy() {
		return new FollowingSiblingPIAxis(target);
	}

	@Override
	boolean matches(Node node) {
		if (node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) {
			// The target is stripped on each call; non-PI siblings never match.
			String piTarget = XPathUtils.stripLiteral(target);
			return piTarget.equals(((ProcessingInstruction) node).getTarget());
		} else {
			return false;
		}
	}
}
