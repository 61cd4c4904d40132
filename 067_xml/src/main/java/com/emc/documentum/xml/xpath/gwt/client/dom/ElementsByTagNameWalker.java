package com.emc.documentum.xml.xpath.gwt.client.dom;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Simple tree walker for elements with a particular tag name.
 * Subclasses provide the traversal for specific cases, e.g. wildcards.
 */
public abstract class ElementsByTagNameWalker implements TreeWalkerIf {
    final String name;
    final String namespaceURI;
    final Node rootNode;

    ElementsByTagNameWalker(Node root, String name, String namespaceURI) {
        rootNode = root;

        this.name = name;
        this.namespaceURI = namespaceURI;
    }

    public final Node currentNode() {
        return getCurrentElement();
    }

    public final Node firstNode() {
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
        // Walks forward from the current position, and the pointer ends on the last match. Returns
        // null only when there is no current element and no further match.
        Element currentElement = getCurrentElement();
        while (nextNode() != null) {
            currentElement = getCurrentElement();
        }
        return currentElement;
    }

    public final Node nextNode() {
        return getNextNode();
    }

    public abstract Node previousNode();

    /**
     * Check if find an element with the same name.
     *
     * @param element element to check
     * @return true if this element has the same name.
     */
    final boolean sameNameByString(Element element) {
        // Without a namespace URI the full node name, prefix included, must equal name. With one,
        // the local name and the namespace URI must both match.
        return namespaceURI == null && element.getNodeName().equals(name)
                || namespaceURI != null && name.equals(element.getLocalName()) &&
                namespaceURI.equals(element.getNamespaceURI());
    }
}
