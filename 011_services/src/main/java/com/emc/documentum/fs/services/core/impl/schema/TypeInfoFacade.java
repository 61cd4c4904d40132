/*
 * Singleton entry point that builds TypeInfo objects through a fresh TypeInfoLoader, either for a
 * map of type names or for one type.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.schema.TypeInfo;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeInfoFacade {
    public static TypeInfoFacade getInstance() {
        return INSTANCE;
    }

    public List<TypeInfo> getResultInfo(final String repositoryName, final String schemaName,
            final Map<String, String> typeNameMap, final OperationOptions options, final boolean returnAsHierarchy)
            throws CoreServiceException {
        // Keys are literal strings here rather than loader constants, and returnAsHierarchy is
        // autoboxed into the map.
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("repository", repositoryName);
        params.put("schema", schemaName);
        params.put("typeMap", typeNameMap);
        params.put("typeHierarchy", returnAsHierarchy);

        @SuppressWarnings("rawtypes")
        final SchemaServiceLoader<TypeInfo> cache = new SchemaServiceLoader<TypeInfo>(TypeInfoLoader.class, params);
        return cache.getResultInfo(options);
    }

    public TypeInfo getResultInfo(final String repositoryName, final String schemaName, final String typeName,
            final OperationOptions options) throws CoreServiceException {
        // Wraps the single name in an immutable one-entry map with an empty supertype value, asks
        // for a flat list and returns its first element.
        final Map<String, String> map = Collections.singletonMap(typeName, "");
        return getResultInfo(repositoryName, schemaName, map, options, Boolean.FALSE.booleanValue()).get(0);
    }

    private TypeInfoFacade() {
    }

    private static final TypeInfoFacade INSTANCE = new TypeInfoFacade();
}
