/*
 * Helpers shared by the XML persistence operations. They check that a store node belongs to an XML
 * database store and resolve it to its live DOM node through that store's session. They also list
 * a node's children, wrap DOM nodes back into store nodes, and insert a node into another node's
 * document. node() calls store() to get the session, so a node from any other store type is
 * rejected before a lookup is tried.
 */
package com.emc.documentum.xml.dds.operation.library.xmlpersistence;

import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBStore;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBXMLUtil;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * What the XML operations share: they work on the live DOM of XML database stores.
 */
final class XMLOperations {

    private XMLOperations() {
    }

    /**
     * Only an XDBStore has the database session the lookups need; any other store is rejected with
     * its alias in the message.
     */
    static XDBStore store(XMLNode node) throws OperationException {
        if (!(node.getStore() instanceof XDBStore)) {
            throw new OperationException("XML operations run on XML database stores only, not on store \""
                + node.getStore().getAlias() + "\"");
        }
        return (XDBStore) node.getStore();
    }

    static Node node(XMLNode xmlNode) throws OperationException {
        Node node = XDBXMLUtil.retrieveNode(store(xmlNode).getSession(), xmlNode);
        if (node == null) {
            // The message is the path, then "#" and the XPointer when there is one, so a missing
            // inner node reads differently from a missing document.
            throw new OperationException(xmlNode.getPath()
                + (xmlNode.getXPointer() == null ? "" : "#" + xmlNode.getXPointer()) + " does not exist");
        }
        return node;
    }

    /** The node's children: a library's documents and libraries, or the DOM children. */
    static List<Node> children(Node node) {
        List<Node> children = new ArrayList<Node>();
        // A library's documents and sub-libraries are walked through the library's own child
        // chain; any other node uses the plain DOM child chain. The list is filled once, so later
        // changes to the tree do not show in it.
        if (node instanceof XhiveLibraryIf) {
            for (XhiveLibraryChildIf c = ((XhiveLibraryIf) node).getFirstChild(); c != null; c = c.getNextSibling()) {
                children.add(c);
            }
        } else {
            for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
                children.add(c);
            }
        }
        return children;
    }

    static List<XMLNode> toXMLNodes(XDBStore store, List<Node> nodes) {
        List<XMLNode> result = new ArrayList<XMLNode>();
        for (Node node : nodes) {
            result.add(XDBXMLUtil.toXMLNode(store, node));
        }
        return result;
    }

    /** Puts the node as last child of the reference, or before it. */
    static Node place(Node node, Node reference, boolean asChild) throws OperationException {
        // Library children (libraries, documents, blobs) and attributes are refused as references,
        // both for inserting into them and for inserting before them.
        if (reference instanceof XhiveLibraryChildIf || reference.getNodeType() == Node.ATTRIBUTE_NODE) {
            throw new OperationException("Cannot insert next to or into " + reference.getNodeName());
        }
        // A node owned by another document is deep-imported into the reference's document first,
        // because DOM refuses a node from a different document. A node already owned there is
        // moved as it is.
        Node imported = node.getOwnerDocument() == ownerOf(reference) ? node : ownerOf(reference).importNode(node, true);
        if (asChild) {
            return reference.appendChild(imported);
        } else if (reference.getParentNode() == null) {
            throw new OperationException("Cannot insert before a node without parent");
        }
        return reference.getParentNode().insertBefore(imported, reference);
    }

    /**
     * A document node has no owner document in DOM, so it counts as its own owner. Without this,
     * appending to a document node would compare against null and import into nothing.
     */
    private static org.w3c.dom.Document ownerOf(Node node) {
        return node.getNodeType() == Node.DOCUMENT_NODE ? (org.w3c.dom.Document) node : node.getOwnerDocument();
    }
}
