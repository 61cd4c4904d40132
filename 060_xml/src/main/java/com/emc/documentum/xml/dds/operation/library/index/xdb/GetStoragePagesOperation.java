/*
 * Reports how many storage pages a named index of an XML database library or document occupies.
 * The index is found through the same owner-then-name lookup that the other index operations of
 * this package use. That lookup throws OperationException for a node outside an XDBStore or for an
 * unknown name.
 */
package com.emc.documentum.xml.dds.operation.library.index.xdb;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBStore;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBXMLUtil;
import com.emc.documentum.xml.dds.user.User;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.index.interfaces.XhiveIndexIf;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * The number of storage pages an index takes.
 */
public class GetStoragePagesOperation implements Operation<Long> {

    private final XMLNode node;
    private final String indexName;

    public GetStoragePagesOperation(XMLNode node, String indexName) {
        this.node = node;
        this.indexName = indexName;
    }

    public Long execute(Application application, User user) throws OperationException {
        // The page count from getStoragePages is returned as the Long result.
        return index(node, indexName).getStoragePages();
    }

    static XhiveLibraryChildIf owner(XMLNode node) throws OperationException {
        // Nodes of other stores yield null here and are rejected with the node's path in the
        // message.
        Node found = node.getStore() instanceof XDBStore
            ? XDBXMLUtil.retrieveNode(((XDBStore) node.getStore()).getSession(), node) : null;
        if (!(found instanceof XhiveLibraryChildIf)) {
            throw new OperationException("Indexes are defined on XML database libraries and documents only: "
                + node.getPath());
        }
        return (XhiveLibraryChildIf) found;
    }

    static XhiveIndexIf index(XMLNode node, String name) throws OperationException {
        // A null index is turned into an OperationException naming both the index and the node's
        // path.
        XhiveIndexIf index = owner(node).getIndexList().getIndex(name);
        if (index == null) {
            throw new OperationException("No index \"" + name + "\" on " + node.getPath());
        }
        return index;
    }
}
