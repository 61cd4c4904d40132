// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.client.license.ILicenseManager;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfClient {
    IDfDocbaseMap getDocbaseMap() throws DfException;
    String getDocbaseNameFromId(IDfId p0) throws DfException;
    ILicenseManager getLicenseManager() throws DfException;
    void initCrypto(String p0) throws DfException;
    IDfModule newModule(String p0, String p1, IDfSessionManager p2) throws DfServiceException;
    IDfSearchService newSearchService(IDfSessionManager p0, String p1) throws DfException;
    IDfService newService(String p0, IDfSessionManager p1) throws DfServiceException;
    IDfSessionManager newSessionManager() throws DfException;
}
