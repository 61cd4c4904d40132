// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;

public interface IDfDeleteOperation extends IDfOperation {
    void add(IDfPersistentObject object) throws DfException;
    void add(IDfSysObject object) throws DfException;
    void add(com.documentum.fc.client.IDfVirtualDocument vdoc) throws DfException;
    void disableRegistryUpdates(boolean disable) throws DfException;
    void enableDeepDeleteFolderChildren(boolean deep) throws DfException;
    void enableDeepDeleteVirtualDocumentsInFolders(boolean deep) throws DfException;
    void enablePopulateWithReferences(boolean populate) throws DfException;
    void setDeepFolders(boolean deepFolders) throws DfException;
    void setVersionDeletionPolicy(int versionDeletionPolicy) throws DfException;
}
