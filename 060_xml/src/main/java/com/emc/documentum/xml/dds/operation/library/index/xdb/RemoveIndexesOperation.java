/*
 * Drops named indexes from a library or document of an XML database store and answers TRUE. All
 * names are resolved to index objects first. Only then are the indexes removed one by one from the
 * owner's index list, so a bad node or an unknown name aborts before anything changes.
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
 * Removes indexes from a library or document.
 */
public class RemoveIndexesOperation implements Operation<Boolean> {

    private final XMLNode node;
    private final List<String> indexNames;

    /** Removes the named indexes; an unknown name fails before any is removed. */
    public RemoveIndexesOperation(XMLNode node, List<String> indexNames) {
        this.node = node;
        this.indexNames = indexNames;
    }

    public Boolean execute(Application application, User user) throws OperationException {
        List<XhiveIndexIf> indexes = new ArrayList<XhiveIndexIf>();
        // This first pass only looks indexes up: an OperationException here leaves every index in
        // place, and an empty name list removes nothing and still returns TRUE.
        for (String name : indexNames) {
            indexes.add(index(node, name));
        }
        for (XhiveIndexIf index : indexes) {
            // The owner is resolved again through the store for each removal rather than kept from
            // the first pass.
            owner(node).getIndexList().removeIndex(index);
        }
        return Boolean.TRUE;
    }

    static XhiveLibraryChildIf owner(XMLNode node) throws OperationException {
        // Only nodes of an XDBStore resolve; nodes of other stores, and nodes that are not library
        // children, fail with the node's path.
        Node found = node.getStore() instanceof XDBStore
            ? XDBXMLUtil.retrieveNode(((XDBStore) node.getStore()).getSession(), node) : null;
        if (!(found instanceof XhiveLibraryChildIf)) {
            throw new OperationException("Indexes are defined on XML database libraries and documents only: "
                + node.getPath());
        }
        return (XhiveLibraryChildIf) found;
    }

    static XhiveIndexIf index(XMLNode node, String name) throws OperationException {
        XhiveIndexIf index = owner(node).getIndexList().getIndex(name);
        if (index == null) {
            throw new OperationException("No index \"" + name + "\" on " + node.getPath());
        }
        return index;
    }
}
