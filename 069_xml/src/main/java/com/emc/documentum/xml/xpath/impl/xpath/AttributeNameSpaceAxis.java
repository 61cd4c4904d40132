/*
 * Iterates the context node's attributes and keeps those whose namespace URI equals the QName's
 * namespace, ignoring local names. The map, the index into it and its length are held between
 * getFirst and later getNext calls, so getFirst must run before getNext on each context.
 * setContext clears that state.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathContext;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * An implementation of the XPath <em>attribute</em> axis, with any name in a
 * specific namespace.
 */
public class AttributeNameSpaceAxis
    extends NodeSetImpl {

    private final QName name;
    /**
     * attrs is the attribute map of the current context node. attrPosition is the index of
     * currentNode within it, with -1 before getFirst. attrLength caches the map's length.
     */
    private NamedNodeMap attrs;
    private int attrPosition = -1;
    private int attrLength = -1;

    /**
     * Constructs an <code>AttributeNameSpaceAxis</code> with the given 
     * <code>QName</code> namespace.
     */
    public AttributeNameSpaceAxis(QName name) {
        this.name = name;
    }
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        return new AttributeNameSpaceAxis(name);
    }
    /**
     * @inheritDoc
     */
    @Override
    public void setContext(XPathContext context) {
        // Clearing the cached map keeps a new context from iterating attributes left over from the
        // previous node.
        super.setContext(context);
        attrs = null;
        attrPosition = -1;
        attrLength = -1;
    }
    /**
     * @inheritDoc
     */
    @Override
    public int getSize() {
        if (size == -1) {
            size = 0;
            attrs = context.getNode().getAttributes();
            attrLength = attrs == null ? 0 : attrs.getLength();
            if (attrs != null) {
                name.setContextNode(context.getNode());
                // Counting runs backwards only for convenience, since the order cannot change a
                // total. The count does not disturb the iteration fields.
                for (int i = attrLength - 1; i >= 0; i--) {
                    Node cNode = attrs.item(i);
                    if (XPathUtils.isEqual(cNode.getNamespaceURI(), name.getNamespaceUri())) size++;
                }
            }
        }
        return size;
    }
    /**
     * @inheritDoc
     */
    @Override
    public Node getFirst() {
        attrs = context.getNode().getAttributes();
        attrLength = attrs == null ? 0 : attrs.getLength();
        currentPosition = 0;
        attrPosition = 0;
        if (attrs != null) {
            name.setContextNode(context.getNode());
            currentNode = attrs.item(0);
            // attrPosition starts at 0 and currentNode at item(0), so the scan tests each
            // attribute in map order.
            while (attrPosition < attrLength) {
                if (XPathUtils.isEqual(currentNode.getNamespaceURI(), name.getNamespaceUri())) {
                    context.registerReferencedNode(currentNode);
                    currentPosition++;
                    return currentNode;
                }
                currentNode = attrs.item(++attrPosition);
            }
        }
        currentNode = null;
        return currentNode;
    }
    /**
     * @inheritDoc
     */
    @Override
    public Node getNext() {
        // If the current attribute is the last one, attrPosition is set to attrLength so that the
        // following loop is skipped and null is returned.
        if (attrPosition < attrLength - 1) {
            currentNode = attrs.item(++attrPosition);
        } else {
            currentNode = null;
            attrPosition = attrLength;
        }
        // Take attributes [a(ns1), b(ns2), c(ns1)] searched for ns1. getFirst returns a at index
        // 0. getNext moves to b, skips it, and returns c at index 2. The next getNext sees index 2
        // == length - 1 and returns null.
        while (attrPosition < attrLength) {
            if (XPathUtils.isEqual(currentNode.getNamespaceURI(), name.getNamespaceUri())) {
                context.registerReferencedNode(currentNode);
                currentPosition++;
                return currentNode;
            }
            // When attrPosition reaches attrLength, item yields null, but the loop condition exits
            // before that null is dereferenced.
            currentNode = attrs.item(++attrPosition);
        }
        currentNode = null;
        return currentNode;
    }

}
