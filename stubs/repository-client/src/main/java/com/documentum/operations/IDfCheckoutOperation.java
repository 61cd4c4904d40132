// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.common.IDfList;

import com.documentum.fc.client.IDfDocument;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.client.acs.IDfAcsTransferPreferences;
import com.documentum.fc.common.DfException;
import com.documentum.operations.contentpackage.IDfCheckoutPackage;

public interface IDfCheckoutOperation extends IDfOperation {
    void add(IDfCheckoutPackage pkg) throws DfException;
    void add(IDfDocument document) throws DfException;
    void add(IDfPersistentObject object) throws DfException;
    void add(IDfVirtualDocument vdoc) throws DfException;
    void disableRegistryUpdates(boolean disable) throws DfException;
    IDfList getObjects() throws DfException;
    void setAcsTransferPreferences(IDfAcsTransferPreferences acsTransferPreferences) throws DfException;
    void setDownloadContent(boolean downloadContent) throws DfException;
    void setSession(IDfSession session) throws DfException;
}
