// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.server.contentregistry.impl;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.registry.IDfCheckedOutObject;
import com.documentum.registry.IDfClientRegistry;
import com.documentum.ucf.common.contentregistry.IRegistryService;
import com.documentum.ucf.server.transport.IServerSession;

/** The client machine's file registry, read through a content-transfer session. */
public class UCFClientRegistry implements IDfClientRegistry {
    private final IRegistryService registryService;

    public UCFClientRegistry(IRegistryService registryService, IServerSession session) {
        this.registryService = registryService;
    }

    public IDfCheckedOutObject getCheckedOutObjectById(IDfId id) throws DfException {
        final String path = registryService.getCheckedOutFilePath(id.getId());
        if (path == null) {
            throw new DfException("object " + id.getId() + " is not checked out on the client");
        }
        return new IDfCheckedOutObject() {
            public String getFilePath() {
                return path;
            }
        };
    }
}
