/*
 * Selects the context node's parent when its DOM node type equals the one given. getFirst and
 * getSize use the same one-step lookup, and getNext always returns null.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

/**
 * Parent axis filtered by node type; a CDATA section also matches the text type.
 */
public class ParentTypeAxis extends NodeSetImpl {
    /**
     * Compared against the parent's getNodeType().
     */
    private final short nodeType;

    public ParentTypeAxis(short nodeType) {
        this.nodeType = nodeType;
    }

    @Override
	public NodeSetImpl copy() {
        return new ParentTypeAxis(nodeType);
    }

    @Override
	public Node getFirst() {
        currentPosition=0;
        currentNode = XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
        if (currentNode == null) {
            return currentNode;
        }
        short type = currentNode.getNodeType();
        // With nodeType TEXT_NODE, a CDATA parent is accepted too; with nodeType
        // CDATA_SECTION_NODE, a text parent is not.
        if (type == nodeType || (nodeType == Node.TEXT_NODE && type == Node.CDATA_SECTION_NODE)) {
            context.registerReferencedNode(currentNode);
            currentPosition++;
        }
        else {
            // On a mismatch currentNode is cleared, so the caller sees an empty set.
            currentNode = null;
        }
        return currentNode;
    }

    @Override
	public Node getNext() {
        currentNode=null;
        return currentNode;
    }

    @Override
	public int getSize() {
        if (size == -1) {
            // Set to 0 before the lookup, so a missing parent leaves 0 rather than the uncomputed
            // -1.
            size = 0;
            Node parent = XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
            if (parent == null) {
                return size;
            }
            short type = parent.getNodeType();
            if (type == nodeType || (nodeType == Node.TEXT_NODE && type == Node.CDATA_SECTION_NODE)) {
                size = 1;
            }
        }
        return size;
    }
}
