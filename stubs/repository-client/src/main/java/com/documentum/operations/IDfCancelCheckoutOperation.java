// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.common.IDfList;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.operations.contentpackage.IDfCancelCheckoutPackage;

public interface IDfCancelCheckoutOperation extends IDfOperation {
    void add(IDfCancelCheckoutPackage pkg) throws DfException;
    void add(IDfPersistentObject object) throws DfException;
    void disableRegistryUpdates(boolean disable) throws DfException;
    IDfList getObjects() throws DfException;
    void setKeepLocalFile(boolean keepLocalFile) throws DfException;
    void setSession(IDfSession session) throws DfException;
}
