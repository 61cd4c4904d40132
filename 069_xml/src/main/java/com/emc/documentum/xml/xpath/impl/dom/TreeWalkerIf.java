package com.emc.documentum.xml.xpath.impl.dom;

import org.w3c.dom.Node;

public interface TreeWalkerIf {

	/**
	 * The node the TreeWalker is currently on.
	 */
	Node currentNode();

	/**
	 * Restarts the walk from the root and returns its first node.
	 */
	Node firstNode();

	Node getRoot();

	/**
	 * Advances to the last node and returns it.
	 */
	Node lastNode();

	/**
	 * The Node following the current node.
	 */
	Node nextNode();

	/**
	 * The Node before the current node.
	 */
	Node previousNode();
}
