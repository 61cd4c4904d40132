/*
 * Resolves the declared data type of an attribute of a repository type and memoises it in a
 * process-wide cache. The single INSTANCE builds a key from repository, type and attribute name
 * and checks the attributeDataTypes region through RestTypeEHCache. Only on a miss does it open a
 * repository session to read the type definition, and it stores the result before returning it.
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
 * Attribute data type cache.
 * Caches the data type of an attribute per repository and type.
 *
 */
public enum AttributeDataTypeCache {
    INSTANCE;

    private static final Log logger = LogFactory.getLog(AttributeDataTypeCache.class);

    private RestCache<String, Integer> attributeDataTypeCache;

    {
        // Set in an instance initializer, so the region wrapper exists as soon as INSTANCE is
        // constructed; the region itself belongs to the shared type cache manager.
        attributeDataTypeCache = new RestTypeEHCache<String, Integer>("attributeDataTypes");
    }

    public int getAttributeDataType(String repositoryName, String typeName, String attrName) throws DfException {
        String cacheKey = RestKeyGen.makeGenericCacheKey(repositoryName, typeName, attrName);
        Integer dataType = getAttributeDataTypeFromCache(cacheKey);
        if (dataType == null) {
            dataType = getAttributeDataType(typeName, attrName);
            if (dataType != null) {
                attributeDataTypeCache.put(cacheKey, dataType);
                LogHelper.trace(logger, "Attribute %s %s of type %s is retrieved and stored in cache.", attrName, dataType, typeName);
            }
        }

        return (dataType == null) ? 0 : dataType.intValue();
    }

    private Integer getAttributeDataTypeFromCache(String cacheKey) {
        return attributeDataTypeCache.get(cacheKey);
    }

    /**
     * Reads the type definition through a new session and releases that session in finally, so it
     * is also released when getType or the attribute lookup throws.
     */
    private int getAttributeDataType(String type, String name) throws DfException {
        IDfSession s = null;
        try {
            s = new MemoryRepositorySession().getSession(false);
            IDfType t = s.getType(type);
            return t.getTypeAttrDataType(name);
        } finally {
            DfcSessions.release(s);
        }
    }
}
