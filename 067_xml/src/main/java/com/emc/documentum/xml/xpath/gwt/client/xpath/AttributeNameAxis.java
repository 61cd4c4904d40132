/*
 * Selects the one attribute of the context node that has the QName's namespace URI and local part,
 * so the set holds at most one node.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class AttributeNameAxis extends NodeSetImpl {

    private final QName name;

    public AttributeNameAxis(QName name) {
        this.name = name;
    }

    public NodeSetImpl copy() {
        return new AttributeNameAxis(name);
    }


    public int getSize() {
        if (size == -1) {
            // Size comes from a getFirst lookup, which also moves the iteration and registers the
            // node it finds.
            size = getFirst() == null ? 0 : 1;
        }
        return size;
    }


    public Node getFirst() {
        NamedNodeMap attributes = context.getNode().getAttributes();
        // getAttributes gives null for non-element nodes, which makes the set empty.
        if (attributes != null) {
            currentNode = attributes.getNamedItemNS(name.getNamespaceUri(), name.getLocalPart());
            if (currentNode != null) {
                currentPosition = 1;
                context.registerReferencedNode(currentNode);
                return currentNode;
            }
        }
        currentPosition = 0;
        return null;
    }


    public Node getNext() {
        // At most one attribute can match, so iteration always ends here and the position is
        // reset.
        currentPosition = 0;
        currentNode = null;
        return null;
    }



}
