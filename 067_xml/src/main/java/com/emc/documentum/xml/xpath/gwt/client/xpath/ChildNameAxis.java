/*
 * Iterates, in document order, the element children of the context node whose namespace URI and
 * local name equal the QName's. getFirst and getNext use DomUtils to find the first matching child
 * and each following matching sibling; getNext resumes from currentNode. getSize counts
 * separately, comparing XMLParser codes over all element children.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ChildNameAxis extends NodeSetImpl {

    private final QName name;

    public ChildNameAxis(QName name) {
        this.name = name;
    }

    public NodeSetImpl copy() {
        return new ChildNameAxis(name);
    }


    public Node getFirst() {
        currentNode = DomUtils.getFirstChildElementNS(context.getNode(), name.getNamespaceUri(), name.getLocalPart());
        if (currentNode != null) {
            context.registerReferencedNode(currentNode);
            currentPosition = 1;
        }
        return currentNode;
    }


    public Node getNext() {
        // Searches from the last returned node, so it must follow a getFirst that found a child.
        currentNode = DomUtils.getNextSiblingElementNS(currentNode, name.getNamespaceUri(), name.getLocalPart());
        if (currentNode != null) {
            context.registerReferencedNode(currentNode);
            currentPosition++;
        }
        return currentNode;
    }


    public int getSize() {
        if (size == -1) {
            size = 0;
            // Only element children are visited, so text and comment nodes never count.
            Element child = DomUtils.getFirstChildElement(context.getNode());
            if (child != null) {
                // The QName receives the context node before its codes are read in the comparison
                // below.
                name.setContextNode(context.getNode());
                // With element children a, b, a and the name a, two children match and size is 2.
                do {
                    if (XMLParser.getLocalNameCode(child) == name.getLocalPartCode() &&
                        XMLParser.getNamespaceURICode(child) == name.getNamespaceUriCode()) {
                        size++;
                    }
                    child = DomUtils.getNextSiblingElement(child);
                } while (child != null);
            }
        }
        return size;
    }

}
