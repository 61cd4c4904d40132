/*
 * Singleton entry point that returns the RepositoryInfo for a named repository by running a fresh
 * RepositoryInfoLoader.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.schema.RepositoryInfo;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.HashMap;
import java.util.Map;

public class RepositoryInfoFacade {
    public static RepositoryInfoFacade getInstance() {
        return INSTANCE;
    }

    public RepositoryInfo getResultInfo(final String repositoryName, final OperationOptions options)
            throws CoreServiceException {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put(RepositoryInfoLoader.PARAM_REPOSITORY_NAME, repositoryName);

        @SuppressWarnings("rawtypes")
        final SchemaServiceLoader<RepositoryInfo> loader = new SchemaServiceLoader<RepositoryInfo>(
                RepositoryInfoLoader.class, params);
        // The loader's list holds at most one entry. When the config query finds no row for the
        // name, the list is empty and get(0) throws IndexOutOfBoundsException.
        return loader.getResultInfo(options).get(0);
    }

    private RepositoryInfoFacade() {
    }

    private static final RepositoryInfoFacade INSTANCE = new RepositoryInfoFacade();
}
