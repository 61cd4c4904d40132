/*
 * Following-sibling variant that keeps elements in the QName's namespace, whatever their local
 * name. The initWithContextNode hook binds the name to the context node before each walk, so the
 * namespace code is resolved there.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Node;

public class FollowingSiblingNameSpaceAxis extends FollowingSiblingNodeAxis {
	
	private final QName name;
	
	public FollowingSiblingNameSpaceAxis(QName name) {
		super();
		this.name = name;
	}
	
	@Override
	public NodeSetImpl copy() {
		return new FollowingSiblingNameSpaceAxis(name);
	}

	@Override
	void initWithContextNode() {
		name.setContextNode(context.getNode());
	}

	@Override
	boolean matches(Node node) {
		return (node.getNodeType() == Node.ELEMENT_NODE) &&
				(XMLParser.getNamespaceURICode(node) == name.getNamespaceUriCode());
	}
}
