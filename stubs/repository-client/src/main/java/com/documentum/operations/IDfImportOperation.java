// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.common.IDfProperties;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.acs.IDfAcsTransferPreferences;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;
import com.documentum.operations.contentpackage.IDfImportPackage;

public interface IDfImportOperation extends IDfOperation {
    void add(IDfImportPackage pkg) throws DfException;
    void disableRegistryUpdates(boolean disable) throws DfException;
    IDfList getNewObjects() throws DfException;
    IDfProperties getProperties() throws DfException;
    void setAcsTransferPreferences(IDfAcsTransferPreferences acsTransferPreferences) throws DfException;
    void setKeepLocalFile(boolean keepLocalFile) throws DfException;
    void setSession(IDfSession session) throws DfException;
}
