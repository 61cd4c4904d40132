// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfVirtualDocument {
    IDfVirtualDocumentNode getRootNode() throws DfException;
    void removeNode(IDfVirtualDocumentNode node) throws DfException;
    void resync(IDfSession session, IDfId objectId, int options) throws DfException;
    IDfVirtualDocumentNode addNode(IDfVirtualDocumentNode parent, IDfVirtualDocumentNode after, IDfId chronicleId, String binding, boolean followAssembly, Boolean overrideLateBinding) throws DfException;
}
