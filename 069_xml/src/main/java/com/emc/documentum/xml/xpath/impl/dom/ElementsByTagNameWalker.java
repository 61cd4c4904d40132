package com.emc.documentum.xml.xpath.impl.dom;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class ElementsByTagNameWalker implements TreeWalkerIf {

	/**
	 * Node that this iterator descends into.
	 */
	Node rootNode;

	/**
	 * Name of the element.
	 */
	String name;

	/**
	 * Namespace of the element.
	 */
	String namespaceURI;

	ElementsByTagNameWalker(Node rootNode, String name, String namespaceURI) {
		this.rootNode = rootNode;
		this.name = name;
		this.namespaceURI = namespaceURI;
	}

	public final Node currentNode() {
		return getCurrentElement();
	}

	public final Node firstNode() {
		// Resets first so the walk restarts from the root, whatever the current position.
		init();
		return nextNode();
	}

	abstract Element getCurrentElement();

	abstract Node getNextNode();

	public final Node getRoot() {
		return rootNode;
	}

	abstract void init();

	public final Node lastNode() {
		// Starts from the current element, so a walk already past its last match returns that
		// match, or null if none was found.
		Node lastElement = getCurrentElement();

		while (nextNode() != null)
			lastElement = getCurrentElement();
		return lastElement;
	}

	public final Node nextNode() {
		return getNextNode();
	}

	public abstract Node previousNode();

	/**
	 * Check if the given element is the qualified name that is sought (by string
	 * comparison only).
	 * 
	 * @param element
	 *            The element to check
	 * @return true if match, else false
	 */
	final boolean sameNameByString(Element element) {
		// With no namespace the full node name, prefix included, must equal name; otherwise local
		// name and namespace URI must both match. "*" gets no special meaning here.
		return namespaceURI == null && element.getNodeName().equals(name)
				|| namespaceURI != null
				&& name.equals(element.getLocalName())
				&& namespaceURI.equals(element.getNamespaceURI());
	}
}
