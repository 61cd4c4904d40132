// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfVirtualDocument {
    IDfVirtualDocumentNode getRootNode() throws DfException;
    void removeNode(IDfVirtualDocumentNode p0) throws DfException;
    void resync(IDfSession p0, IDfId p1, int p2) throws DfException;
    IDfVirtualDocumentNode addNode(IDfVirtualDocumentNode p0, IDfVirtualDocumentNode p1, IDfId p2, String p3, boolean p4, Boolean p5) throws DfException;
}
