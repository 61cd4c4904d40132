/*
 * Walks the elements under a root node in document order, keeping those whose name or namespace is
 * given as "*". The constructor turns both "*" checks into flags once; getNextNode and
 * previousNode step from the current match through XPathUtils, test each element with sameName,
 * and store each hit in currentElement so the next step resumes from it.
 */
package com.emc.documentum.xml.xpath.impl.dom;

import com.emc.documentum.xml.xpath.impl.xpath.XPathUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class WildcardElementsByTagNameWalker extends ElementsByTagNameWalker {

	private static final java.lang.String WILDCARD = "*";

	/**
	 * Indicates if all namespaces should be searched.
	 */
	private boolean allNamespaces;

	/**
	 * Indicates if all names should be searched.
	 */
	private boolean allNames;

	private boolean namespaces;

	/**
	 * Element that is currently being visited.
	 */
	private Element currentElement;

	public WildcardElementsByTagNameWalker(Node rootNode, String name,
			String namespaceURI) {
		this(rootNode, name, namespaceURI, false);
	}

	WildcardElementsByTagNameWalker(Node rootNode, String name,
			String namespaceURI, boolean tagNameSearch) {
		super(rootNode, name, namespaceURI);
		allNamespaces = WILDCARD.equals(namespaceURI);
		allNames = WILDCARD.equals(name);
		// With a namespace given, names compare by local name; otherwise, or from the tag-name
		// constructor, names compare by node name and a name wildcard matches only elements
		// without a namespace.
		namespaces = namespaceURI != null;
		if (tagNameSearch) {
			namespaces = false;
		}
		init();
	}

	Element getCurrentElement() {
		return currentElement;
	}

	private Element getNextElementInDocOrder(Node startPoint, Node root) {
		Node node = XPathUtils.getNextNodeInDocOrder(startPoint, root);

		while (node != null) {
			if (node instanceof Element && sameName(node)) {
				currentElement = (Element) node;
				return currentElement;
			}
			node = XPathUtils.getNextNodeInDocOrder(node, root);
		}
		return null;
	}

	Node getNextNode() {
		// Before any match the walk starts from the root; a failed search leaves currentElement on
		// the last match.
		if (currentElement == null) {
			return getNextElementInDocOrder(rootNode, rootNode);
		} else {
			return getNextElementInDocOrder(currentElement, rootNode);
		}
	}

	private Element getPreviousElementInDocOrder(Node startPoint, Node root) {
		Node node = XPathUtils.getPreviousNodeInDocOrder(startPoint, root);

		while (node != null) {
			if (node instanceof Element && sameName(node)) {
				currentElement = (Element) node;
				return currentElement;
			}
			node = XPathUtils.getPreviousNodeInDocOrder(node, root);
		}
		return null;
	}

	void init() {
		currentElement = null;
	}

	public Node previousNode() {
		// Nothing has been visited yet, so there is nothing before it.
		if (currentElement == null) {
			return null;
		} else {
			return getPreviousElementInDocOrder(currentElement, rootNode);
		}
	}

	/**
	 * Check if the given element has the qualified name that is sought.
	 * 
	 * @param node
	 *            The element to check.
	 * @return true if match, else false.
	 */
	private boolean sameName(Node node) {
		// Example: name "*" with namespace "*" accepts every element; name "*" with namespace
		// "urn:a" accepts only elements in that namespace.
		if (allNames) {
			if (allNamespaces || sameNameAllNames(node)) {
				return true;
			}
		}

		if (allNamespaces && sameNameAllNamespaces(node)) {
			return true;
		}

		return false;
	}

	private boolean sameNameAllNames(Node node) {
		boolean result;
		if (namespaces) {
			result = namespaceURI.equals(node.getNamespaceURI());
		} else {
			result = node.getNamespaceURI() == null;
		}
		return result;
	}

	private boolean sameNameAllNamespaces(Node node) {
		return name.equals(namespaces ? node.getLocalName() : node.getNodeName());
	}
}
