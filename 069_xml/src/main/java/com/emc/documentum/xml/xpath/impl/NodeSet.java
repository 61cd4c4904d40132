package com.emc.documentum.xml.xpath.impl;

import org.w3c.dom.Node;

/**
 * Represents a node set to be passed into XPathFunction.execute().
 * <p/>
 * The values of getPosition() and getSize() reflect the XPath context evaluation settings.  The user should not try to figure out the
 * source tree based on the sibling index of a node.
 *
 * @see XPathFunction#execute
 */
public interface NodeSet {

    /**
     * Returns the current node in the node set.
     *
     * @return the node, or null if no more nodes.
     */
    Node getCurrent();

    /**
     * Moves to the first node in the node set.
     *
     * @return the first node in the node set, or null if none.
     */
    Node getFirst();

    /**
     * Moves to the next node in the node set.
     *
     * @return the next node in the node set, or null if no more nodes.
     */
    Node getNext();

    /**
     * Returns the position of current node within the node set as an integer starting with 1.
     *
     * @return the node's position.
     */
    int getPosition();

    /**
     * Returns the number of nodes in the node set.
     *
     * @return the number of nodes.
     */
    int getSize();
}
