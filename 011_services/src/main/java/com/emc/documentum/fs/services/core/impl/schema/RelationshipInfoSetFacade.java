/*
 * Singleton entry point that fetches relationship information for a repository, optionally
 * narrowed by type, relation name and source role.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.HashMap;
import java.util.Map;

public class RelationshipInfoSetFacade {
    public static RelationshipInfoSetFacade getInstance() {
        return INSTANCE;
    }

    public RelationshipInfoLoader getResultInfo(final String repositoryName, final String type,
            final String relationName, final String sourceRole, final OperationOptions options)
            throws CoreServiceException {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put(RelationshipInfoLoader.PARAM_REPOSITORY_NAME, repositoryName);
        params.put(RelationshipInfoLoader.PARAM_TYPE_NAME, type);
        params.put(RelationshipInfoLoader.PARAM_RELATION_NAME, relationName);
        params.put(RelationshipInfoLoader.PARAM_SOURCE_ROLE_NAME, sourceRole);

        // Every call makes a new SchemaServiceLoader, and so a new RelationshipInfoLoader, which
        // runs onInit and queries the repository each time. get(0) is that loader itself, because
        // its getResult returns a list holding only that instance.
        @SuppressWarnings("rawtypes")
        final SchemaServiceLoader<RelationshipInfoLoader> cache = new SchemaServiceLoader<RelationshipInfoLoader>(
                RelationshipInfoLoader.class, params);
        return cache.getResultInfo(options).get(0);
    }

    private RelationshipInfoSetFacade() {
    }

    private static final RelationshipInfoSetFacade INSTANCE = new RelationshipInfoSetFacade();

}
