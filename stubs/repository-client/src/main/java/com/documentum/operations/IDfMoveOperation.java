// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.common.IDfList;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfMoveOperation extends IDfOperation {
    void add(IDfPersistentObject object) throws DfException;
    void add(IDfSysObject object) throws DfException;
    void disableRegistryUpdates(boolean disable) throws DfException;
    IDfList getObjects() throws DfException;
    void setDestinationFolderId(IDfId destinationFolderId) throws DfException;
    void setSourceFolderId(IDfId sourceFolderId) throws DfException;
}
