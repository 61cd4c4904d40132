/*
 * Creates a schema loader element of a given class by reflection and runs it in the fixed order
 * setParameters, onInit, getResult, with no caching between calls.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

public class SchemaServiceLoader<T> {
    public SchemaServiceLoader(final Class clazz, final Map<String, Object> params) {
        m_class = clazz;
        m_params = params;
    }

    private ISchemaServiceLoaderElement<T> createCacheValue() throws CoreServiceException {
        try {
            // The class needs a public no-argument constructor. Any failure here, including one in
            // setParameters, is rethrown as a CoreServiceException carrying the class.
            final Constructor<?> c = m_class.getConstructor();
            final ISchemaServiceLoaderElement<T> retval = (ISchemaServiceLoaderElement<T>) c.newInstance();

            retval.setParameters(m_params);
            return retval;
        } catch (final Exception e) {
            throw new CoreServiceException("E_SCHEMA_SERVICE_CACHE_CREATION_FAILED", e, new Object[] {m_class});
        }
    }

    public List<T> getResultInfo(final OperationOptions options) throws CoreServiceException {
        final ISchemaServiceLoaderElement<T> result = createCacheValue();
        result.onInit(options);
        return result.getResult(options);
    }

    Class m_class;
    Map<String, Object> m_params;
}
