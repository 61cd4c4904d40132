// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.client.impl.repo.Modules;
import com.documentum.fc.client.impl.repo.Repository;
import com.documentum.fc.client.impl.repo.Session;
import com.documentum.fc.client.impl.session.SessionManager;
import com.documentum.fc.client.license.ILicenseManager;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfValue;
import java.util.List;

/** The client: the repositories this machine knows (from the settings file), session managers, modules. */
public class DfClient implements IDfClient {
    private static final DfClient INSTANCE = new DfClient();

    protected DfClient() {
    }

    public static IDfClient getInstance() {
        return INSTANCE;
    }

    public static IDfClient getLocalClient() throws DfException {
        return INSTANCE;
    }

    /** The same client, for callers that cannot take a DfException. */
    public static DfClient get() {
        return INSTANCE;
    }

    public IDfSessionManager newSessionManager() {
        return new SessionManager();
    }

    public IDfDocbaseMap getDocbaseMap() {
        // Unlike the real client, which asks the connection broker, this map lists only the stub's
        // own repositories, captured once when the map is built.
        final List<Repository> repos = Repository.all();
        return new IDfDocbaseMap() {
            public int getDocbaseCount() {
                return repos.size();
            }

            public String getDocbaseName(int index) {
                return repos.get(index).getName();
            }

            public String getDocbaseId(int index) {
                return repos.get(index).getIdString();
            }

            public String getDocbaseDescription(int index) {
                return repos.get(index).getDescription();
            }

            public String getServerVersion(int index) {
                // Every repository reports one fixed version here, not its own server's.
                return Repository.SERVER_VERSION;
            }

            public IDfTypedObject getServerMap(int index) {
                Session.Row row = new Session.Row();
                row.put("r_server_name", IDfValue.DF_STRING, true, repos.get(index).getName());
                row.put("r_host_name", IDfValue.DF_STRING, true, "localhost");
                row.put("r_server_version", IDfValue.DF_STRING, true, Repository.SERVER_VERSION);
                row.put("r_last_status", IDfValue.DF_STRING, true, "Open");
                row.put("i_host_name", IDfValue.DF_STRING, false, "localhost");
                return row.build(null);
            }
        };
    }

    public String getDocbaseNameFromId(IDfId id) throws DfException {
        Repository r = Repository.byId(new DfId(id.getId()).getNumericDocbaseId());
        if (r == null) {
            throw new DfException("DM_DOCBROKER_E_NO_SERVERS_FOR_DOCBASE", new Object[]{id});
        }
        return r.getName();
    }

    /** Licences are never granted here. */
    public ILicenseManager getLicenseManager() {
        return new ILicenseManager() {
            public int getLicense(String licenseName, String version, String userName, String domain) throws DfException {
                throw new DfException("DM_LICENSE_E_NO_LICENSE", new Object[]{licenseName, version, userName});
            }
        };
    }

    /**
     * The key file is ignored here; the real client sets up its encryption from it.
     */
    public void initCrypto(String keyFile) {
    }

    public IDfSearchService newSearchService(IDfSessionManager sessionManager, String docbase) throws DfException {
        return Modules.searchService(sessionManager, docbase);
    }

    public IDfModule newModule(String docbase, String moduleName, IDfSessionManager sessionManager) throws DfServiceException {
        return Modules.newModule(docbase, moduleName, sessionManager);
    }

    public IDfService newService(String serviceName, IDfSessionManager sessionManager) throws DfServiceException {
        return Modules.newService(serviceName, sessionManager);
    }
}
