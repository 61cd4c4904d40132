package com.emc.documentum.xml.xpath.gwt.client;

import org.w3c.dom.Node;

/**
 * The result of the node set XPath evaluation. Allows to iterate over
 * the nodes in the evaluated node set.
 */
public interface NodeSet extends Iterable<Node>
{
	/**
	 * Returns the current node.
	 * @return current node
	 */
	public Node getCurrent();

	/**
	 * Returns the first node in the node set.
	 * @return first node
	 */
	public Node getFirst();

	/**
	 * Returns the next node in the node set.
	 * @return next node
	 */
	public Node getNext();

	/**
	 * Returns the current position of the node set iterator.
	 * @return node set iterator position
	 */
	public int getPosition();

	/**
	 * Returns the node set size.
	 * @return node number
	 */
	public int getSize();
}
