/*
 * Holds one process-wide Ehcache CacheManager, built from the classpath resource
 * ehcache-dctm-context.xml when the enum constant is first used. Both shutdown and refresh are
 * synchronized and guarded by status checks, so repeated calls do nothing. A shut-down manager can
 * be replaced by a freshly built one, but callers that kept an earlier reference from get() still
 * hold the dead manager.
 */
package com.emc.documentum.rest.dfc.cache;

import com.emc.documentum.rest.util.CloseableHelper;
import com.emc.documentum.rest.util.LogHelper;

import java.io.InputStream;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Status;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public enum SessionCacheManager {
    INSTANCE;

    private static final Log logger = LogFactory.getLog(SessionCacheManager.class);

    private CacheManager cacheManager;

    private SessionCacheManager() {
        this.cacheManager = createCacheManager();
    }

    private CacheManager createCacheManager() {
        InputStream ehcacheConfigFile = null;
        try {
            ehcacheConfigFile = getClass().getClassLoader().getResourceAsStream("ehcache-dctm-context.xml");
            return new CacheManager(ehcacheConfigFile);
        } catch (Exception e) {
            // Any failure while building the manager is rethrown unchecked; when this runs from
            // the constructor, it aborts enum initialization.
            throw new IllegalStateException(e);
        } finally {
            CloseableHelper.close(ehcacheConfigFile, logger);
        }
    }

    public CacheManager get() {
        return cacheManager;
    }

    synchronized public void shutdown() {
        if (cacheManager.getStatus() == Status.STATUS_ALIVE) {
            LogHelper.infoWithCode(logger, "L_SHUTTING_DOWN_SESSION_CACHE_MANAGER");
            cacheManager.clearAll();
            cacheManager.shutdown();
        }
    }

    synchronized public void refresh() {
        if (cacheManager.getStatus() == Status.STATUS_SHUTDOWN) {
            LogHelper.infoWithCode(logger, "L_REFRESHING_SESSION_CACHE_MANAGER");
            cacheManager = createCacheManager();
        }
    }
}
