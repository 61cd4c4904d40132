/*
 * Returns every attribute of the context node in the map's index order, with no filtering. The map
 * and its length are captured by getFirst and reused by getNext. setContext clears them so each
 * new context starts fresh.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathContext;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * An implementation of the XPath <em>attribute</em> axis returning all
 * attributes of the context node.
 */
public class AttributeNodeAxis
    extends NodeSetImpl {

    /**
     * attrLength is -1 until getFirst runs. A getNext before getFirst therefore returns null at
     * once.
     */
    private NamedNodeMap attrs;
    private int attrLength = -1;

    /**
     * Constructs an <code>AttributeNodeAxis</code>.
     */
    public AttributeNodeAxis() {}
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        return new AttributeNodeAxis();
    }
    /**
     * @inheritDoc
     */
    @Override
    public void setContext(XPathContext context) {
        super.setContext(context);
        attrs = null;
        attrLength = -1;
    }
    /**
     * @inheritDoc
     */
    @Override
    public Node getFirst() {
        attrs = context.getNode().getAttributes();
        attrLength = attrs == null ? 0 : attrs.getLength();
        // Non-elements have a null attribute map, so they are treated like elements without
        // attributes.
        if (attrLength == 0) {
            currentPosition = 0;
            currentNode = null;
        } else {
            currentNode = attrs.item(0);
            context.registerReferencedNode(currentNode);
            currentPosition = 1;
        }
        return currentNode;
    }
    /**
     * @inheritDoc
     */
    @Override
    public Node getNext() {
        // currentPosition doubles as the index of the next attribute to read, because positions
        // are 1-based and indices 0-based. With 3 attributes, getFirst returns item(0) at position
        // 1, then getNext returns item(1) and item(2). The fourth call sees 3 >= 3, returns null
        // and resets the position to 0.
        if (currentPosition >= attrLength) {
            currentNode = null;
            currentPosition = 0;
        } else {
            currentNode = attrs.item(currentPosition++);
            context.registerReferencedNode(currentNode);
        }
    	return currentNode;
    }
    /**
     * @inheritDoc
     */
    @Override
    public int getSize() {
        if (size == -1) {
            attrs = context.getNode().getAttributes();
			// The size is just the attribute count, and it is cached in size after the first call.
			size = attrs == null ? 0 : attrs.getLength();
        }
        return size;
    }
	
}
