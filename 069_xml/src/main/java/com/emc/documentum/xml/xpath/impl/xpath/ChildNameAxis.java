/*
 * Iterates the element children of the context node whose local name and namespace URI match the
 * QName. getFirst and getNext delegate the matching to XPathUtils sibling helpers. getNext
 * continues from currentNode, so it requires a prior getFirst.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An implementation of the XPath <em>child</em> axis, with a specified name.
 * Only element children are considered.
 * @see XPathImpl
 * @see AxisSpecifierEvaluator
 */
public class ChildNameAxis
    extends NodeSetImpl {

    private final QName name;

    /**
     * Constructs a <code>ChildNameAxis</code> with the given <code>QName</code>.
     */
    public ChildNameAxis(QName name) {
        this.name = name;
    }
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        return new ChildNameAxis(name);
    }
    /**
     * @inheritDoc
     */
    @Override
    public Node getFirst() {
        // The match uses the QName's namespace and local part directly. No setContextNode call
        // happens on this path.
        currentNode = XPathUtils.getFirstChildElement(context.getNode(), name.getNamespaceUri(), name.getLocalPart());
        if (currentNode != null) {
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
        // The search starts from the previous match, so positions count only matching elements.
        // For example, children <a/><b/><a/> searched for a give positions 1 and 2.
        currentNode = XPathUtils.getNextSiblingElement(currentNode, name.getNamespaceUri(), name.getLocalPart());
        if (currentNode != null) {
        	context.registerReferencedNode(currentNode);
        	currentPosition++;
        }
        return currentNode;
    }
    /**
     * @inheritDoc
     */
    @Override
    public int getSize() {
        // getSize walks every child element on its own copy of the cursor and compares names
        // itself after binding the QName to the context node. It leaves currentNode and
        // currentPosition untouched and caches the count in size.
        if (size == -1) {
            size = 0;
            Element element = XPathUtils.getFirstChildElement(context.getNode());
            if (element != null) {
                name.setContextNode(context.getNode());
                do {
                    if (XPathUtils.isEqual(element.getLocalName(), name.getLocalPart()) &&
                    	XPathUtils.isEqual(element.getNamespaceURI(), name.getNamespaceUri())) {
                        size++;
                    }
                    element = XPathUtils.getNextSiblingElement(element);
                } while (element != null);
            }
        }
        return size;
    }
}
