/*
 * Holds one process-wide Ehcache CacheManager built from the classpath resource ehcache-cas.xml
 * and exposes its proxy-granting-ticket cache. get creates the manager lazily and shutdown tears
 * it down. refresh rebuilds it only when it is absent or shut down, so get keeps working after a
 * destroy and re-initialisation cycle.
 */
package com.emc.documentum.rest.security.cache;

import java.io.IOException;
import java.io.InputStream;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Status;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class EhcaheBackedProxyGrantingTicketCache {
	private static CacheManager cacheManager;
	private static final Log logger = LogFactory
			.getLog(EhcaheBackedProxyGrantingTicketCache.class);

	private static CacheManager createCacheManager() {
		CacheManager cacheManager;
		// An IOException, for example one raised while closing the stream, is rethrown unchecked.
		try (InputStream ehcacheConfigFile = EhcaheBackedProxyGrantingTicketCache.class
					.getClassLoader().getResourceAsStream("ehcache-cas.xml")) {
			cacheManager = new CacheManager(ehcacheConfigFile);
			ehcacheConfigFile.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return cacheManager;
	}

	public static Cache get() {
		if (cacheManager == null) {
			cacheManager = createCacheManager();
		}
		// Returns the cache named by the storage class's constant; its settings come from the XML
		// file.
		return cacheManager
				.getCache(EhcacheBackedOneTimeProxyGrantingTicketStorageImpl.EHCACHE_CACHE_NAME);
	}

	public static synchronized void shutdown() {
		// Only a live manager is cleared and shut down, so repeated calls do nothing.
		if (cacheManager != null
				&& cacheManager.getStatus() == Status.STATUS_ALIVE) {
			logger.info("EhcaheBackedProxyGrantingTicketCache is shutting down");
			cacheManager.clearAll();
			cacheManager.shutdown();
		}
	}

	public static synchronized void refresh() {
		if (cacheManager == null
				|| cacheManager.getStatus() == Status.STATUS_SHUTDOWN) {
			logger.info("EhcaheBackedProxyGrantingTicketCache is refreshing");
			cacheManager = createCacheManager();
		}
	}
}
