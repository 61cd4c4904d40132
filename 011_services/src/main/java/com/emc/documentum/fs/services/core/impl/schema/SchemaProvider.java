/*
 * Keeps one schema provider per repository name, created on first request as a
 * DocumentumRepositorySchemaProvider and reused afterwards.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectPath;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.HashMap;

public abstract class SchemaProvider {
    static protected SchemaProvider getInstance() {
        return getInstance(null);
    }

    /**
     * Synchronized so that concurrent first calls for the same name create only one provider. A
     * null name is a valid HashMap key, and the no-argument getInstance uses it.
     */
    static synchronized public SchemaProvider getInstance(final String repositoryName) {
        SchemaProvider provider = s_providerMap.get(repositoryName);
        if (provider == null) {
            provider = new DocumentumRepositorySchemaProvider(repositoryName);
            s_providerMap.put(repositoryName, provider);
        }
        return provider;
    }

    abstract public DataObject newPathObject(String contentType, ObjectPath path, String name)
            throws CoreServiceException;

    static HashMap<String, SchemaProvider> s_providerMap = new HashMap<String, SchemaProvider>();
}
