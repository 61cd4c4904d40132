package com.emc.documentum.xml.xpath.gwt.client.dom;

import org.w3c.dom.Node;

/**
 * Tree walker class for traversing XML documents similar to DOM TreeWalker interface.
 * Though it is working similar to DOM TreeWalker interface, and one may treat this class as a poor's man TreeWalker,
 * TreeWalkerIf differs significantly from TreeWalker interface in the DOM.
 */
public interface TreeWalkerIf {

    /**
     * Returns node which the walker is currently pointing at.
     *
     * @return current node or null if first node wasn't obtained yet. See nextNode().
     */
    Node currentNode();

    /**
     * Sets current pointer to beginning of this tree walker and returns the first node.
     *
     * @return first node or null if there is no such node
     */
    Node firstNode();

    /**
     * Returns root element.
     *
     * @return root element
     */
    Node getRoot();

    /**
     * Sets current pointer to the end of this tree walker and returns last element.
     *
     * @return last element or null if there is no such element.
     */
    Node lastNode();

    /**
     * Returns next element for the walker and set internal walker's pointer to next element.
     * Could be a child, sibling or node after parent.
     *
     * @return next node or null if there is no more element to traverse
     */
    Node nextNode();

    /**
     * Returns previous element for the walker and set internal walker's pointer to previous element.
     *
     * @return previous node or null if there is no more element to traverse
     */
    Node previousNode();
}
