/*
 * Iterates the context node's attributes in map order, keeping those whose namespace code equals
 * the QName's. getFirst loads the attribute map and its length, then getNext scans forward from
 * index. Those fields carry state between calls, and setContext resets them to unloaded. So after
 * each new context, getFirst must run before getNext.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class AttributeNameSpaceAxis extends NodeSetImpl {

    private final QName name;

    private NamedNodeMap attributes;
    /**
     * index is the next attribute to test and count is the map length; both are -1 until loaded.
     */
    private int index;
    private int count;

    public AttributeNameSpaceAxis(QName name) {
        this.name = name;
    }

    public NodeSetImpl copy() {
        return new AttributeNameSpaceAxis(name);
    }


    public void setContext(XPathContext context) {
        super.setContext(context);
        attributes = null;
        index = -1;
        count = -1;
    }


    public int getSize() {
        if (size == -1) {
            size = 0;
            attributes = context.getNode().getAttributes();
            count = attributes == null ? 0 : attributes.getLength();
            if (count != 0) {
                name.setContextNode(context.getNode());
                // Counts matches without touching the iteration cursor; the direction of the loop
                // does not affect the count.
                for (int i = count - 1; i >= 0; i--) {
                    if (XMLParser.getNamespaceURICode(attributes.item(i)) == name.getNamespaceUriCode()) {
                        size++;
                    }
                }
            }
        }
        return size;
    }


    public Node getFirst() {
        attributes = context.getNode().getAttributes();
        count = attributes == null ? 0 : attributes.getLength();
        if (count == 0) {
            currentNode = null;
        } else {
            currentPosition = 0;
            // The QName receives the context node before getNext compares namespace codes against
            // it.
            name.setContextNode(context.getNode());
            index = 0;
            return getNext();
        }
        return currentNode;
    }


    public Node getNext() {
        while (index < count) {
            currentNode = attributes.item(index++);
            // index has already advanced, so the next call resumes after the returned attribute;
            // non-matching attributes are passed over.
            if (XMLParser.getNamespaceURICode(currentNode) == name.getNamespaceUriCode()) {
                context.registerReferencedNode(currentNode);
                currentPosition++;
                return currentNode;
            }
        }
        // Once index reaches count the set is exhausted, and further calls keep returning null.
        currentNode = null;
        return currentNode;
    }


}
