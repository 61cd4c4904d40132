/*
 * Looks up the name of a repository type's super type and memoises it per repository and type in
 * the shared parentTypes cache region. On a miss it reads the type definition through a
 * short-lived session. A null result is returned but not cached, for example for a type the
 * session cannot find, so such lookups reach the repository on every call.
 */
package com.emc.documentum.rest.dfc.cache;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.impl.MemoryRepositorySession;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.util.RestKeyGen;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Parent type cache.
 * Caches the super type name per repository and type.
 *
 */
public enum ParentTypeCache {
    INSTANCE;

    private static final Log logger = LogFactory.getLog(ParentTypeCache.class);
    private RestCache<String, String> parentTypeCache = new RestTypeEHCache<String, String>("parentTypes");


    public String getParent(String repositoryName, String typeName) throws DfException {
        // The key joins repository and type name, so the same type name in two repositories gets
        // separate entries.
        String cacheKey = RestKeyGen.makeGenericCacheKey(repositoryName, typeName);
        String parentType = getParentTypeFromCache(cacheKey);
        if (parentType == null) {
            parentType = getParent(typeName);
            if (parentType != null) {
                parentTypeCache.put(cacheKey, parentType);
                LogHelper.trace(logger, "Parent type %s for type %s is retrieved and stored in cache.", parentType, typeName);
            }
        }

        return parentType;
    }

    private String getParentTypeFromCache(String cacheKey) {
        return parentTypeCache.get(cacheKey);
    }

    private String getParent(String type) throws DfException {
        IDfSession s = null;
        try {
            s = new MemoryRepositorySession().getSession(false);
            IDfType t = s.getType(type);

            return (t == null) ? null : t.getSuperName();
        } finally {
            DfcSessions.release(s);
        }
    }
}
