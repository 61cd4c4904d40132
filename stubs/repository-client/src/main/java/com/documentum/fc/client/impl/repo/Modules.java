// Stand-in for the repository client library: the repository-side services and modules it hands out.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.DfServiceException;
import com.documentum.fc.client.IDfModule;
import com.documentum.fc.client.IDfService;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.ci.ICiService;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.client.search.IDfSearchStoreService;
import com.documentum.services.cluster.IClusterManager;
import com.documentum.services.richtext.IRichTextManager;
import com.documentum.services.workflow.startworkflow.IStartWorkflow;
import com.documentum.fc.common.DfException;

/** Services and modules by interface name; a name with no implementation here fails as not installed. */
public final class Modules {
    private Modules() {
    }

    public static IDfService newService(String name, IDfSessionManager sessionManager) throws DfServiceException {
        if (IStartWorkflow.class.getName().equals(name)) {
            return new StartWorkflowService(sessionManager);
        } else if (IRichTextManager.class.getName().equals(name)) {
            return new RichTextService(sessionManager);
        } else if (IClusterManager.class.getName().equals(name)) {
            return new ClusterService();
        } else if (ICiService.class.getName().equals(name)) {
            return new SearchStoreModule.Ci(sessionManager);
        }
        throw notInstalled(name);
    }

    public static IDfModule newModule(String docbase, String name, IDfSessionManager sessionManager) throws DfServiceException {
        if (IDfSearchStoreService.class.getName().equals(name)) {
            return new SearchStoreModule(sessionManager, docbase);
        }
        throw notInstalled(name);
    }

    public static IDfSearchService searchService(IDfSessionManager sessionManager, String docbase) throws DfException {
        return com.documentum.fc.client.search.impl.Search.service(sessionManager, docbase);
    }

    static DfServiceException notInstalled(String name) {
        return new DfServiceException("DM_VEL_INSTANTIATION_ERROR", new Object[]{name});
    }
}
