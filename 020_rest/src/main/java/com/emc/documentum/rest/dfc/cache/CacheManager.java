/*
 * Keeps one process-wide Ehcache manager, built from the classpath resource ehcache-dctm.xml, and
 * lets callers stop and rebuild it. shutdown acts only while the manager is alive, and refresh
 * only once it is shut down, so repeated or out-of-order calls do nothing. Both methods are
 * synchronized on the single enum constant.
 */
package com.emc.documentum.rest.dfc.cache;

import java.io.IOException;
import java.io.InputStream;

import net.sf.ehcache.Status;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public enum CacheManager {
    INSTANCE;

    private static final Log logger = LogFactory.getLog(CacheManager.class);
    private net.sf.ehcache.CacheManager cacheManager;

    private CacheManager() {
        this.cacheManager = createCacheManager();
    }

    private net.sf.ehcache.CacheManager createCacheManager() {
        try {
            InputStream ehcacheConfigFile = getClass().getClassLoader().getResourceAsStream("ehcache-dctm.xml");
            net.sf.ehcache.CacheManager cacheManager = new net.sf.ehcache.CacheManager(ehcacheConfigFile);
            ehcacheConfigFile.close();
            return cacheManager;
        } catch (IOException e) {
            // Only close can throw here, and the checked exception is wrapped because the
            // constructor cannot declare it.
            throw new IllegalStateException(e);
        }
    }

    public net.sf.ehcache.CacheManager get() {
        return cacheManager;
    }

    public synchronized void shutdown() {
        if (cacheManager.getStatus() == Status.STATUS_ALIVE) {
            logger.info("CacheManager is shutting down");
            cacheManager.clearAll();
            cacheManager.shutdown();
        }
    }

    public synchronized void refresh() {
        if (cacheManager.getStatus() == Status.STATUS_SHUTDOWN) {
            logger.info("CacheManager is refreshing");
            // Callers that kept the object returned by get still hold the old, shut-down instance.
            cacheManager = createCacheManager();
        }
    }
}
