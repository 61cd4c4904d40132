/*
 * Iterates every attribute of the context node in NamedNodeMap index order, registering each one
 * with the context. getFirst loads the map and its length. getNext uses currentPosition as the
 * next index, so after item k is returned the position is k+1.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class AttributeNodeAxis extends NodeSetImpl {

    private NamedNodeMap attributes;
    private int attributeCount;

    public NodeSetImpl copy() {
        return new AttributeNodeAxis();
    }


    /**
     * A new context discards the cached map; getFirst must reload it before getNext.
     */
    public void setContext(XPathContext context) {
        super.setContext(context);
        attributes = null;
        attributeCount = -1;
    }


    public Node getFirst() {
        attributes = context.getNode().getAttributes();
        attributeCount = attributes == null ? 0 : attributes.getLength();
        if (attributeCount == 0) {
            currentPosition = 0;
            currentNode = null;
        } else {
            currentNode = attributes.item(0);
            context.registerReferencedNode(currentNode);
            currentPosition = 1;
        }
        return currentNode;
    }


    public Node getNext() {
        // With 3 attributes, getFirst returns item 0 at position 1 and getNext returns items 1 and
        // 2. The fourth call returns null and resets the position to 0.
        if (currentPosition < attributeCount) {
            currentNode = attributes.item(currentPosition++);
            context.registerReferencedNode(currentNode);
        } else {
            currentNode = null;
            currentPosition = 0;
        }
        return currentNode;
    }


    public int getSize() {
        // Reads the length directly because every attribute belongs to the set; null attributes
        // count as zero.
        if (size == -1) {
            attributes = context.getNode().getAttributes();
            size = attributes == null ? 0 : attributes.getLength();
        }
        return size;
    }


}
