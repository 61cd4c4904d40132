/*
 * Parent axis for a wildcard name test: the parent of the context node belongs only when it is an
 * element, so a document or other non-element parent gives an empty set. getFirst registers and
 * counts a match, and getNext always ends the set.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class ParentWildCardAxis extends NodeSetImpl {
    @Override
	public NodeSetImpl copy() {
        return new ParentWildCardAxis();
    }

    @Override
	public Node getFirst() {
        currentPosition = 0;
        currentNode = XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
        if (currentNode == null) {
            return currentNode;
        }
        if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
            context.registerReferencedNode(currentNode);
            ++currentPosition;
        }
        else {
            currentNode = null;
        }
        return currentNode;
    }

    @Override
	public Node getNext() {
        currentNode = null;
        return currentNode;
    }

    @Override
	public int getSize() {
        if (size == -1) {
            Node parent = XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
            // A null parent from oneUp gives 0, as a non-element parent does.
            size = parent != null && parent.getNodeType() == Node.ELEMENT_NODE ? 1 : 0;
        }
        return size;
    }
}
