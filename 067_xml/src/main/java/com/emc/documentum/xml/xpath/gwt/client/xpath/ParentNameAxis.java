/*
 * Selects at most one node: the parent of the context node, kept only when it is an element whose
 * local-name and namespace codes equal those of a qualified name. getFirst and getSize each look
 * one step up through XPathUtils.oneUp, bounded by the absolute root, and give the name the parent
 * as its context node before testing. getNext always ends the set.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Node;

/**
 * Matches the parent node against the name directly, one test per step.
 */
public class ParentNameAxis extends NodeSetImpl {

    final QName name;

    public ParentNameAxis(QName name) {
        this.name = name;
    }

    public NodeSetImpl copy() {
        return new ParentNameAxis(name);
    }

    public final Node getFirst() {
        currentPosition = 0;
        currentNode = XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
        if (currentNode == null) {
            return null;
        }
        // The name gets the parent as its context node before matches reads the name's codes.
        name.setContextNode(currentNode);
        if (matches(currentNode)) {
            // A match is registered with the context and counted, which leaves currentPosition at
            // 1.
            context.registerReferencedNode(currentNode);
            ++currentPosition;
            return currentNode;
        }
        else {
            currentNode = null;
            return null;
        }
    }

    public final Node getNext() {
        currentNode = null;
        return currentNode;
    }

    public final int getSize() {
        // -1 marks the size as not yet computed. After the lookup it is 0 or 1, and later calls
        // reuse it.
        if (size == -1) {
            size = 0;
            final Node contextNode = context.getNode();
            final Node root = context.getAbsoluteRoot();
            final Node parent = XPathUtils.oneUp(contextNode, root);
            if (parent != null) {
                name.setContextNode(parent);
                if (matches(parent)) {
                    size = 1;
                }
            }
        }
        return size;
    }

    /**
     * Package-private test that subclasses override; the namespace variant drops the local-name
     * comparison.
     */
    boolean matches(Node node) {
        return node.getNodeType() == Node.ELEMENT_NODE
                && XMLParser.getLocalNameCode(node) == name.getLocalPartCode()
                && XMLParser.getNamespaceURICode(node) == name.getNamespaceUriCode();
    }
}
