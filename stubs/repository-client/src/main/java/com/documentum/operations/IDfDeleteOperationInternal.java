// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;

public interface IDfDeleteOperationInternal extends IDfDeleteOperation {
    void add(IDfSysObject object) throws DfException;
    void disableRegistryUpdates(boolean disable) throws DfException;
    void enableDeepDeleteFolderChildren(boolean deep) throws DfException;
    void enablePopulateWithReferences(boolean populate) throws DfException;
    void enableRemoteMode(boolean remote);
    void setDeepFolders(boolean deepFolders) throws DfException;
    void setVersionDeletionPolicy(int versionDeletionPolicy) throws DfException;
}
