/*
 * Finds elements whose name matches a given name and optional namespace, in document order below a
 * root node. nextNode steps through the nodes with DomUtils.getNextNode and tests each with
 * sameNameByString; previousNode walks backwards with XPathUtils.getPreviousNode. currentElement
 * is both the cursor and the value of currentNode. init clears it so that the next search starts
 * from the root again.
 */
package com.emc.documentum.xml.xpath.gwt.client.dom;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Simple tree walker for elements with a particular tag name,
 * compared by node name or by local name and namespace URI.
 */
public final class NotOptimizedElementsByTagNameWalker extends ElementsByTagNameWalker {
    public NotOptimizedElementsByTagNameWalker(Node root, String name, String namespaceURI) {
        super(root, name, namespaceURI);
        // The walker starts before the first match; firstNode calls init again to rewind.
        init();
    }

    Element getCurrentElement() {
        return currentElement;
    }

    /**
     * With no match yet the scan starts from the root; otherwise it resumes from the last match.
     */
    Node getNextNode() {
        if(currentElement == null) {
            return findNext(rootNode, rootNode);
        } else {
            return findNext(currentElement, rootNode);
        }
    }

    void init() {
        currentElement = null;
    }

    /**
     * When nextNode runs off the end, currentElement still holds the last match, so previousNode
     * then steps back from it.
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
     * Nodes that are not elements are skipped. On failure it returns null and leaves
     * currentElement unchanged, which lets lastNode read the final match after its loop ends.
     */
    private Element findNext(Node node, Node rootNode) {
        node = DomUtils.getNextNode(node, rootNode);
        while (node != null) {
            if (node.getNodeType() == Node.ELEMENT_NODE && sameNameByString((Element) node)) {
                currentElement = (Element) node;
                return currentElement;
            } else {
                node = DomUtils.getNextNode(node, rootNode);
            }
        }
        return null;
    }

    /**
     * This mirrors findNext in reverse and moves the cursor only when a match is found.
     */
    private Element findPrevious(Node node, Node rootNode) {
        if (node == null) {
            return null;
        }
        node = XPathUtils.getPreviousNode(node, rootNode);
        while (node != null) {
            if (node.getNodeType() == Node.ELEMENT_NODE && sameNameByString((Element) node)) {
                currentElement = (Element) node;
                return currentElement;
            } else {
                node = XPathUtils.getPreviousNode(node, rootNode);
            }
        }
        return null;
    }
}
