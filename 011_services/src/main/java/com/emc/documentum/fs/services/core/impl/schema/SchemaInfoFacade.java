/*
 * Singleton entry point that builds the SchemaInfo for a repository and schema name through a
 * fresh SchemaInfoLoader.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.schema.SchemaInfo;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.HashMap;
import java.util.Map;

public class SchemaInfoFacade {

    public static SchemaInfoFacade getInstance() {
        return INSTANCE;
    }

    public SchemaInfo getResultInfo(final String reposityName, final String schemaName, final OperationOptions options)
            throws CoreServiceException {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put(SchemaInfoLoader.PARAM_REPOSITORY_NAME, reposityName);
        params.put(SchemaInfoLoader.PARAM_SCHEMANAME, schemaName);

        @SuppressWarnings("rawtypes")
        final SchemaServiceLoader<SchemaInfo> cache = new SchemaServiceLoader<SchemaInfo>(SchemaInfoLoader.class,
                params);
        // SchemaInfoLoader.onInit always adds exactly one SchemaInfo, so get(0) returns it
        // whenever onInit completes. Every call repeats the repository queries when types are
        // requested.
        return cache.getResultInfo(options).get(0);
    }

    private SchemaInfoFacade() {
    }

    private static final SchemaInfoFacade INSTANCE = new SchemaInfoFacade();
}
