/*
 * Walks the elements below a root in document order, like the non-wildcard walker, but tests each
 * node with matchesNode. matchesNode uses three flags that the constructor fixes from the name and
 * namespace arguments. A "*" name with a "*" namespace accepts every element. A "*" name with a
 * concrete namespace accepts elements in that namespace, or elements with no namespace when it is
 * null. A concrete name with a "*" namespace matches by local name. Any other combination matches
 * nothing.
 */
package com.emc.documentum.xml.xpath.gwt.client.dom;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Tree walker for elements whose name or namespace URI is given as a wildcard.
 */
public final class WildcardElementsByTagNameWalker extends ElementsByTagNameWalker {

    private static final String WILDCARD = "*";
    private final boolean matchesAnyNamespace;
    private final boolean matchesAnyName;
    /**
     * This is also true for "*", so in the wildcard-namespace case names are compared by local
     * name; for example, name "b" with namespace "*" accepts p:b in any namespace.
     */
    private final boolean hasNamespace;

    public WildcardElementsByTagNameWalker(Node root, String name, String namespaceURI) {
        super(root, name, namespaceURI);
        matchesAnyNamespace = WILDCARD.equals(namespaceURI);
        matchesAnyName = WILDCARD.equals(name);
        hasNamespace = namespaceURI != null;
        init();
    }

    Element getCurrentElement() {
        return currentElement;
    }

    private Element findNext(Node node, Node rootNode) {
        node = DomUtils.getNextNode(node, rootNode);
        while (node != null) {
            // Elements are recognised with instanceof here, unlike the node-type test in the other
            // walker.
            if (node instanceof Element && matchesNode(node)) {
                currentElement = (Element) node;
                return currentElement;
            } else {
                node = DomUtils.getNextNode(node, rootNode);
            }
        }
        return null;
    }

    Node getNextNode() {
        if (currentElement == null) {
            return findNext(rootNode, rootNode);
        } else {
            return findNext(currentElement, rootNode);
        }
    }

    private Element findPrevious(Node node, Node rootNode) {
        node = XPathUtils.getPreviousNode(node, rootNode);
        while (node != null) {
            if (node instanceof Element && matchesNode(node)) {
                currentElement = (Element) node;
                return currentElement;
            } else {
                node = XPathUtils.getPreviousNode(node, rootNode);
            }
        }
        return null;
    }

    void init() {
        currentElement = null;
    }

    /**
     * Before the first match there is nothing to step back from. After nextNode fails,
     * currentElement still holds the last match.
     */
    public Node previousNode() {
        if (currentElement == null) {
            // there is no way to find previous node
            return null;
        } else {
            return findPrevious(currentElement, rootNode);
        }
    }

    private Element currentElement;

    /**
     * With no wildcard at all the result is always false, because exact matching is left to the
     * other walker.
     */
    private boolean matchesNode(Node node) {
        if (matchesAnyName) {
            return matchesAnyNamespace || matchesNamespace(node);
        } else if (matchesAnyNamespace) {
            return matchesName(node);
        } else {
            return false;
        }
    }

    /**
     * With namespaceURI null, only elements that have no namespace URI match.
     */
    private boolean matchesNamespace(Node node) {
        return hasNamespace ? namespaceURI.equals(node.getNamespaceURI()) :
                node.getNamespaceURI() == null;
    }

    private boolean matchesName(Node node) {
        return name.equals(hasNamespace ? node.getLocalName() : node.getNodeName());
    }
}
