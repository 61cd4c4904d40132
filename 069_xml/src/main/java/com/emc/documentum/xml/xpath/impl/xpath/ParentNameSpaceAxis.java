/*
 * Parent axis that tests only the namespace URI: the local name is ignored. The overridden matches
 * is used by the inherited getFirst.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class ParentNameSpaceAxis extends ParentNameAxis {

	public ParentNameSpaceAxis( QName arg ) {
		super(arg);
	}

	public NodeSetImpl copy() {
		return new ParentNameSpaceAxis(name);
	}

	/**
	 * Repeats the test here rather than calling matches, because matches reads currentNode and
	 * getSize must not move the cursor.
	 */
	public int getSize() {
		if (size == -1) {
			size = 0;

			Node cNode = XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
			if ( cNode == null )
				return size;

			name.setContextNode(cNode);

			if (cNode.getNodeType() == Node.ELEMENT_NODE && 
					XPathUtils.isEqual(cNode.getNamespaceURI(), name.getNamespaceUri())) {
				size = 1;
			}
		}

		return size;
	}

	boolean matches() {
		return currentNode.getNodeType() == Node.ELEMENT_NODE &&
			XPathUtils.isEqual(currentNode.getNamespaceURI(), name.getNamespaceUri());
	}	
}
