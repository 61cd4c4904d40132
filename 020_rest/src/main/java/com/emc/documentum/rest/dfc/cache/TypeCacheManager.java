/*
 * Holds the single Ehcache CacheManager for type metadata, built from the classpath resource
 * ehcache-dctm.xml when INSTANCE is initialised. shutdown and refresh are synchronized and check
 * the manager's status first, so a repeated call does nothing: shutdown acts only on a live
 * manager, and refresh builds a new one only after a shutdown.
 */
package com.emc.documentum.rest.dfc.cache;

import com.emc.documentum.rest.util.CloseableHelper;
import com.emc.documentum.rest.util.LogHelper;

import java.io.InputStream;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Status;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public enum TypeCacheManager {
    INSTANCE;

    private static final Log logger = LogFactory.getLog(TypeCacheManager.class);

    private CacheManager cacheManager = createCacheManager();

    private CacheManager createCacheManager() {
        InputStream is = null;
        try {
            is = getClass().getClassLoader().getResourceAsStream("ehcache-dctm.xml");
            CacheManager manager = new CacheManager(is);
            is.close();
            return manager;
        } catch (Exception e) {
            // Any failure reading the configuration or building the manager is rethrown unchecked;
            // during field initialisation this surfaces as a failure to initialise the enum.
            throw new IllegalStateException(e);
        } finally {
            CloseableHelper.close(is, logger);
        }
    }

    public CacheManager get() {
        return cacheManager;
    }

    public synchronized void shutdown() {
        if (cacheManager.getStatus() == Status.STATUS_ALIVE) {
            LogHelper.infoWithCode(logger, "L_SHUTTING_DOWN_TYPE_CACHE_MANAGER");
            cacheManager.clearAll();
            cacheManager.shutdown();
        }
    }

    public synchronized void refresh() {
        if (cacheManager.getStatus() == Status.STATUS_SHUTDOWN) {
            LogHelper.infoWithCode(logger, "L_REFRESHING_TYPE_CACHE_MANAGER");
            cacheManager = createCacheManager();
        }
    }

}
