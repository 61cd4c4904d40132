package com.emc.documentum.bpm.infra.cache;

import com.emc.documentum.bpm.infra.cache.decorators.builder.impl.AbstractCacheDecoratorBuilder;
import com.emc.documentum.bpm.infra.cache.impl.EhCacheAdapter;

import java.util.HashMap;
import java.util.Map;

import net.sf.ehcache.Ehcache;

/**
 * The caches of one Ehcache cache manager, each handed out wrapped by the decorator builder. A
 * cache is wrapped on its first request, so a decorator may ask for other caches while it loads.
 */
public class CacheManager {

	private final net.sf.ehcache.CacheManager m_ehcacheManager;
	private final AbstractCacheDecoratorBuilder m_decoratorBuilder;
	private final RepositoryIdProvider m_repositoryIdProvider;
	private final Map<String, Cache> m_caches = new HashMap<String, Cache>();

	public CacheManager(net.sf.ehcache.CacheManager ehcacheManager, AbstractCacheDecoratorBuilder decoratorBuilder,
			RepositoryIdProvider repositoryIdProvider) {
		m_ehcacheManager = ehcacheManager;
		m_decoratorBuilder = decoratorBuilder;
		m_repositoryIdProvider = repositoryIdProvider;
	}

	/**
	 * @return the cache of that name, or null when the Ehcache manager has none.
	 */
	public synchronized Cache getCache(String name) {
		Cache cache = m_caches.get(name);
		if (cache == null) {
			Ehcache ehcache = m_ehcacheManager.getEhcache(name);
			if (ehcache == null) {
				return null;
			}
			cache = new EhCacheAdapter(ehcache, m_repositoryIdProvider);
			if (m_decoratorBuilder != null) {
				cache = m_decoratorBuilder.createCacheDecorator(this, cache);
			}
			m_caches.put(name, cache);
		}
		return cache;
	}
}
