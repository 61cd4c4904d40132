// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.common.IDfProperties;

import com.documentum.fc.common.IDfList;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.acs.IDfAcsTransferPreferences;
import com.documentum.fc.common.DfException;
import com.documentum.operations.contentpackage.IDfExportPackage;

public interface IDfExportOperation extends IDfOperation {
    void add(IDfExportPackage pkg) throws DfException;
    void disableRegistryUpdates(boolean disable) throws DfException;
    IDfList getObjects() throws DfException;
    IDfProperties getProperties() throws DfException;
    void setAcsTransferPreferences(IDfAcsTransferPreferences acsTransferPreferences) throws DfException;
    void setRecordInRegistry(int recordInRegistry) throws DfException;
    void setSession(IDfSession session) throws DfException;
}
