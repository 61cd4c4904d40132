/*
 * Keeps one Ehcache CacheManager in a static field, built lazily from the classpath resource
 * "ehcache-cas.xml", and hands out the proxy granting ticket cache from it. All public methods
 * synchronize on the class, so creating, shutting down and re-creating the manager never
 * interleave. get creates the manager only while the field is null, so it does not replace a
 * manager that has been shut down; only refresh builds a new one in that case.
 */
package com.emc.documentum.rest.security.cache;

import com.emc.documentum.rest.util.CloseableHelper;
import com.emc.documentum.rest.util.LogHelper;

import java.io.InputStream;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Status;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Ehcache-backed cache for proxy granting ticket.
 *
 */
public final class EhcaheBackedProxyGrantingTicketCache {

    /**
     * Shared by every method and every caller in the process; null until the first get or refresh.
     */
    private static CacheManager cacheManager;
    private static final Log logger = LogFactory.getLog(EhcaheBackedProxyGrantingTicketCache.class);

    private static CacheManager createCacheManager()
    {
        InputStream ehcacheConfigFile = null;
        try {
            ehcacheConfigFile = EhcaheBackedProxyGrantingTicketCache.class.getClassLoader().getResourceAsStream("ehcache-cas.xml");
            return new CacheManager(ehcacheConfigFile);
        } catch (Exception e) {
            // Any failure while building the manager is rethrown as an unchecked
            // IllegalStateException, which get and refresh pass on to their callers.
            throw new IllegalStateException(e);
        } finally {
            // Runs after the constructor has read the stream, whether or not construction
            // succeeded.
            CloseableHelper.close(ehcacheConfigFile, logger);
        }
    }

    public static synchronized Cache get()
    {
        if (cacheManager == null)
        {
            cacheManager = createCacheManager();
        }
        // The cache name must match the one RestPGTEHCache passes to its superclass.
        return cacheManager.getCache("com.emc.documentum.rest.security.cache.EhcacheBackedOneTimeProxyGrantingTicketStorageImpl.cache");
    }

    public static synchronized void shutdown()
    {
        // The status check makes a second call a no-op once the manager is shut down.
        if (cacheManager != null && cacheManager.getStatus() == Status.STATUS_ALIVE)
        {
            LogHelper.infoWithCode(logger,
                                   "L_SHUTTING_DOWN_EHCAHE_BACKED_PROXY_GRANTING_TICKET_CACHE");
            cacheManager.clearAll();
            cacheManager.shutdown();
        }
    }

    public static synchronized void refresh()
    {
        if (cacheManager == null || cacheManager.getStatus() == Status.STATUS_SHUTDOWN)
        {
            LogHelper.infoWithCode(logger,
                                   "L_REFRESHING_EHCAHE_BACKED_PROXY_GRANTING_TICKET_CACHE");
            cacheManager = createCacheManager();
        }
    }

    static Status getStatus()
    {
        if (cacheManager != null)
        {
            return cacheManager.getStatus();
        }
        // Reported while no manager has been created yet.
        return Status.STATUS_UNINITIALISED;
    }

}
