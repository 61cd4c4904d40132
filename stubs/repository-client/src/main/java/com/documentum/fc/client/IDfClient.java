// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.client.license.ILicenseManager;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfClient {
    IDfDocbaseMap getDocbaseMap() throws DfException;
    String getDocbaseNameFromId(IDfId id) throws DfException;
    ILicenseManager getLicenseManager() throws DfException;
    void initCrypto(String keyFile) throws DfException;
    IDfModule newModule(String docbase, String moduleName, IDfSessionManager sessionManager) throws DfServiceException;
    IDfSearchService newSearchService(IDfSessionManager sessionManager, String docbase) throws DfException;
    IDfService newService(String serviceName, IDfSessionManager sessionManager) throws DfServiceException;
    IDfSessionManager newSessionManager() throws DfException;
}
