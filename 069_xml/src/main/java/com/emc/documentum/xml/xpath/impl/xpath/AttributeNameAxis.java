/*
 * Walks the context node's attribute map looking for the single attribute whose local name and
 * namespace URI equal the stored QName. An element cannot carry two attributes with the same
 * expanded name, so getFirst decides the whole result and getNext always ends the iteration.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * An implementation of the XPath <em>attribute</em> axis, with a specified
 * name. At most one attribute is returned.
 * @see XPathImpl
 */
public class AttributeNameAxis
    extends NodeSetImpl {

    private final QName name;

    /**
     * Constructs an <code>AttributeNameAxis</code> with the given 
     * <code>QName</code>.
     */
    public AttributeNameAxis(QName name) {
        this.name = name;
    }
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        return new AttributeNameAxis(name);
    }
    /**
     * @inheritDoc
     */
    @Override
    public int getSize() {
        // getSize works by calling getFirst, so it overwrites currentNode and currentPosition as a
        // side effect. The count is cached in size, with -1 meaning not yet computed.
        if (size == -1) {
            size = (getFirst() == null) ? 0 : 1;
        }
        return size;
    }
    /**
     * @inheritDoc
     */
    @Override
    public Node getFirst() {
        // getAttributes returns null for DOM nodes that are not elements, which leaves the result
        // empty.
        NamedNodeMap attrs = context.getNode().getAttributes();
        if (attrs != null) {
            currentNode = attrs.item(0);
            if (currentNode != null) {
                int index = 1;
                name.setContextNode(currentNode);
                do {
                    if (XPathUtils.isEqual(currentNode.getLocalName(), name.getLocalPart()) &&
                    	XPathUtils.isEqual(currentNode.getNamespaceURI(), name.getNamespaceUri())) {
                        currentPosition = 1;
                        context.registerReferencedNode(currentNode);
                        return currentNode; // found it
                    }
                    // NamedNodeMap.item returns null past the last index, and that null is what
                    // ends the do-while loop.
                    currentNode = attrs.item(index++);
                } while (currentNode != null);
            }
        }
        currentPosition = 0;
        return null;
    }
    /**
     * @inheritDoc
     */
    @Override
    public Node getNext() {
        // Any call resets the position to 0, because at most one match exists.
        currentPosition = 0;
        currentNode = null;
        return null;
    }

}
