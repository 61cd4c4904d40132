/*
 * Parent axis with a node-type test on the single parent node. A test for TEXT_NODE also accepts a
 * CDATA_SECTION_NODE parent; every other type must match exactly.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class ParentTypeAxis extends NodeSetImpl {

	private short mType;

	public ParentTypeAxis( short aShort ) {
		this.mType = aShort;
	}

	public NodeSetImpl copy() {
		return new ParentTypeAxis(mType);
	}

	public Node getFirst() {
		// scan for valid nodes
		currentPosition = 0;
		currentNode = XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
		if (currentNode == null)
			return currentNode;

		short cType = currentNode.getNodeType();
		// Rejects the parent unless its type equals mType, or mType is TEXT_NODE and the parent is
		// a CDATA section.
		if (cType != mType && ((mType != Node.TEXT_NODE) || (cType != Node.CDATA_SECTION_NODE))) {
			currentNode = null;
			return currentNode;
		}

		context.registerReferencedNode(currentNode);
		currentPosition++;
		return currentNode;
	}

	public Node getNext() {
		currentNode = null;
		return currentNode;
	}

	public int getSize() {
		if (size == -1) {
			size = 0;

			Node cNode = XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
			if (cNode == null)
				return size;

			short cType = cNode.getNodeType();
			// The same acceptance rule as getFirst, checked without moving the cursor.
			if (cType == mType || ((mType == Node.TEXT_NODE) && (cType == Node.CDATA_SECTION_NODE))) { 
				size = 1;

			}
		}

		return size;
	}

}
