package com.emc.documentum.xml.dds.persistence.xdb.internal;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.uri.exception.DDSURIException;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;
import com.xhive.query.interfaces.XhiveXQueryResultIf;
import com.xhive.query.interfaces.XhiveXQueryValueIf;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Helpers between XML database nodes and the application's store nodes. A node inside a document
 * is addressed by the document's path and an XPointer: "/DATA/b.xml#xpointer(/node()[1]/@id)".
 */
public final class XDBXMLUtil {

    private XDBXMLUtil() {
    }

    private static XhiveLibraryChildIf libraryChildOf(Node node) {
        if (node instanceof XhiveLibraryChildIf) {
            return (XhiveLibraryChildIf) node;
        }
        Node document = node.getNodeType() == Node.ATTRIBUTE_NODE && ((Attr) node).getOwnerElement() != null
            ? ((Attr) node).getOwnerElement().getOwnerDocument() : node.getOwnerDocument();
        return document instanceof XhiveLibraryChildIf ? (XhiveLibraryChildIf) document : null;
    }

    /** The application's XML database store that holds the node; the main store when none does. */
    public static Store findStore(Node node, Application application) {
        XhiveLibraryChildIf child = libraryChildOf(node);
        if (child != null) {
            String databaseName = child.getDatabase().getName();
            for (Store store : application.getStores()) {
                if (store instanceof XDBStore && ((XDBStore) store).getDatabaseName().equals(databaseName)) {
                    return store;
                }
            }
        }
        return application.getMainStore();
    }

    /**
     * The node's path: a library child's full path, plus an XPointer for a node inside a document;
     * null for a node outside the libraries (in a temporary document that a query built).
     */
    public static String generatePath(Node node) {
        XhiveLibraryChildIf child = libraryChildOf(node);
        if (child == null || child.getOwnerLibrary() == null && !(child instanceof XhiveLibraryIf)) {
            return null;
        } else if (child == node) {
            return child.getFullPath();
        }
        StringBuilder steps = new StringBuilder();
        Node current = node;
        if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
            steps.append("/@").append(node.getNodeName());
            current = ((Attr) node).getOwnerElement();
        }
        for (; current != null && current.getNodeType() != Node.DOCUMENT_NODE; current = current.getParentNode()) {
            int position = 1;
            for (Node s = current.getPreviousSibling(); s != null; s = s.getPreviousSibling()) {
                position++;
            }
            steps.insert(0, "/node()[" + position + "]");
        }
        return child.getFullPath() + "#xpointer(" + steps + ")";
    }

    /** The store node for a node of the store's database (a library, document, blob or inner node). */
    public static XMLNode toXMLNode(Store store, Node node) {
        String path = generatePath(node);
        String xpointer = null;
        int hash = path.indexOf('#');
        if (hash >= 0) {
            xpointer = path.substring(hash + 1);
            path = path.substring(0, hash);
        }
        if (node instanceof XhiveLibraryIf) {
            return store.getXMLNode(store.getLocation(path), null, null, node);
        }
        int slash = path.lastIndexOf('/');
        return store.getXMLNode(null, store.getContainer(slash <= 0 ? "/" : path.substring(0, slash),
            path.substring(slash + 1)), xpointer, node);
    }

    /** The DOM node of a store node: the one it carries, or the one its path and XPointer address. */
    public static Node retrieveNode(XhiveSessionIf session, XMLNode xmlNode) {
        if (xmlNode.asNode() != null) {
            return xmlNode.asNode();
        }
        XhiveLibraryChildIf child = session.getDatabase().getRoot().getByPath(xmlNode.getPath());
        if (child == null || xmlNode.getXPointer() == null) {
            return child;
        }
        try {
            return evaluateXPointer(session, child, xmlNode.getXPointer());
        } catch (DDSURIException e) {
            return null;
        }
    }

    /**
     * The first node that the XPointer "xpointer(expression)" selects in the document; the
     * expression is evaluated as XPath with the document as context. Null when it selects none.
     */
    public static Node evaluateXPointer(XhiveSessionIf session, Node document, String xpointer) throws DDSURIException {
        if (!xpointer.startsWith("xpointer(") || !xpointer.endsWith(")")) {
            throw new DDSURIException("Unsupported XPointer: " + xpointer);
        }
        XhiveXQueryResultIf result = session.createXQuery(xpointer.substring(9, xpointer.length() - 1)).executeOn(document);
        while (result.hasNext()) {
            XhiveXQueryValueIf value = result.next();
            if (value.isNode()) {
                return value.asNode();
            }
        }
        return null;
    }
}
