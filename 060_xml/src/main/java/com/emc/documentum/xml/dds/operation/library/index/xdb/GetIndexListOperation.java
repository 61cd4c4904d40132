/*
 * Lists the indexes of one library or document of an XML database store for the client. owner
 * resolves the store child to the database's library child, and each of its indexes is serialized
 * together with the owner's full path. The package-level owner and index helpers reject nodes
 * outside an XDBStore, and unknown index names, with OperationException.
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
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXDBIndex;
import com.emc.documentum.xml.dds.gwt.server.serialization.internal.XDBNodeSerializer;
import com.emc.documentum.xml.dds.persistence.StoreChild;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * The indexes defined on a library or document, described for the client.
 */
public class GetIndexListOperation implements Operation<List<SerializableXDBIndex>> {

    private final StoreChild storeChild;

    public GetIndexListOperation(StoreChild storeChild) {
        this.storeChild = storeChild;
    }

    public List<SerializableXDBIndex> execute(Application application, User user) throws OperationException {
        XhiveLibraryChildIf owner = owner(storeChild.asXMLNode());
        List<SerializableXDBIndex> result = new ArrayList<SerializableXDBIndex>();
        // Indexes are listed in the index list's iteration order; an owner with no indexes yields
        // an empty list.
        for (XhiveIndexIf index : owner.getIndexList()) {
            result.add(XDBNodeSerializer.serialize(owner.getFullPath(), index));
        }
        return result;
    }

    static XhiveLibraryChildIf owner(XMLNode node) throws OperationException {
        // Only a node of an XDBStore is looked up, through XDBXMLUtil with that store's session.
        // For any other store, found stays null and the instanceof test below rejects it, as it
        // does a node that is not a library child.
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
