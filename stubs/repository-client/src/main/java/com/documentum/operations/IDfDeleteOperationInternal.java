// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;

public interface IDfDeleteOperationInternal extends IDfDeleteOperation {
    void add(IDfSysObject p0) throws DfException;
    void disableRegistryUpdates(boolean p0) throws DfException;
    void enableDeepDeleteFolderChildren(boolean p0) throws DfException;
    void enablePopulateWithReferences(boolean p0) throws DfException;
    void enableRemoteMode(boolean p0);
    void setDeepFolders(boolean deepFolders) throws DfException;
    void setVersionDeletionPolicy(int versionDeletionPolicy) throws DfException;
}
