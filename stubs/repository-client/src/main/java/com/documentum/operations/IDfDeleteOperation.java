// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;

public interface IDfDeleteOperation extends IDfOperation {
    void add(IDfPersistentObject p0) throws DfException;
    void add(IDfSysObject p0) throws DfException;
    void add(com.documentum.fc.client.IDfVirtualDocument p0) throws DfException;
    void disableRegistryUpdates(boolean p0) throws DfException;
    void enableDeepDeleteFolderChildren(boolean p0) throws DfException;
    void enableDeepDeleteVirtualDocumentsInFolders(boolean p0) throws DfException;
    void enablePopulateWithReferences(boolean p0) throws DfException;
    void setDeepFolders(boolean deepFolders) throws DfException;
    void setVersionDeletionPolicy(int versionDeletionPolicy) throws DfException;
}
