// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.common.IDfList;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfCopyOperation extends IDfOperation {
    void add(IDfPersistentObject p0) throws DfException;
    void add(com.documentum.fc.client.IDfVirtualDocument p0) throws DfException;
    void add(IDfSysObject p0) throws DfException;
    void disableRegistryUpdates(boolean p0) throws DfException;
    IDfList getNewObjects() throws DfException;
    IDfList getObjects() throws DfException;
    void setCopyPreference(int copyPreference) throws DfException;
    void setDeepFolders(boolean deepFolders) throws DfException;
    void setDestinationFolderId(IDfId destinationFolderId) throws DfException;
}
