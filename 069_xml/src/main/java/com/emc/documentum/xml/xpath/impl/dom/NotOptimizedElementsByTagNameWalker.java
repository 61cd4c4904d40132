package com.emc.documentum.xml.xpath.impl.dom;

import com.emc.documentum.xml.xpath.impl.xpath.XPathUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Walks the nodes under the given root node in document order and returns
 * only the elements whose name matches by string comparison.
 */
public final class NotOptimizedElementsByTagNameWalker extends ElementsByTagNameWalker {

	private Element currentElement;

	public NotOptimizedElementsByTagNameWalker(Node rootNode, String name,
			String namespaceURI) {
		super(rootNode, name, namespaceURI);
		init();
	}

	Element getCurrentElement() {
		return currentElement;
	}

	Node getNextNode() {
		if (currentElement == null) {
			// Null means the walk has not started. The search begins after rootNode, so rootNode
			// itself is never returned.
			return getNextElementInDocOrder(rootNode, rootNode);
		} else {
			return getNextElementInDocOrder(currentElement, rootNode);
		}
	}

	void init() {
		currentElement = null;
	}

	public Node previousNode() {
		// Returns null until nextNode has found a match, so the walk cannot step back before its
		// start.
		if (currentElement == null) {
			return null;
		} else {
			return getPreviousElementInDocOrder(currentElement, rootNode);
		}
	}

	/**
	 * Determine, given a node at which point we are throughout the iteration,
	 * what the next desired node is.
	 * 
	 * @param startPoint
	 *            Indicates the position in the document
	 * @param root
	 *            The node the walk is restricted to
	 * @return The next desired node, or null if there is none.
	 */
	private Element getNextElementInDocOrder(Node startPoint, Node root) {

		Node node = XPathUtils.getNextNodeInDocOrder(startPoint, root);
		while (node != null) {
			// Checks the node type before the cast, because sameNameByString needs an Element.
			if (node.getNodeType() == Node.ELEMENT_NODE && sameNameByString((Element) node)) {
				// The position changes only on a match, so a null return leaves the walker on its
				// last match.
				currentElement = (Element) node;
				return currentElement;
			}
			node = XPathUtils.getNextNodeInDocOrder(node, root);
		}
		return null;
	}

	private Element getPreviousElementInDocOrder(Node startPoint, Node root) {

		if (startPoint == null)
			return null;
		Node node = XPathUtils.getPreviousNodeInDocOrder(startPoint, root);
		while (node != null) {
			if (node.getNodeType() == Node.ELEMENT_NODE && sameNameByString((Element) node)) {
				currentElement = (Element) node;
				return currentElement;
			}
			node = XPathUtils.getPreviousNodeInDocOrder(node, root);
		}
		return null;
	}
}
