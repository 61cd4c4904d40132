/*
 * Exposes the Ehcache cache of the given name from the shared CacheManager, and ties that
 * manager's start and stop to the Spring bean lifecycle.
 */
package com.emc.documentum.rest.dfc.cache;

import net.sf.ehcache.Ehcache;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class RestEHCache<K, V> extends RestBaseEHCache<K, V> implements DisposableBean, InitializingBean {
    public RestEHCache() {
        super(null);
    }

    public RestEHCache(String name) {
        super(name);
    }

    @Override
    protected Ehcache eh() {
        // The cache is looked up on each call, so after a refresh this reaches the rebuilt
        // manager's cache.
        return CacheManager.INSTANCE.get().getEhcache(name);
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        CacheManager.INSTANCE.refresh();
    }

    @Override
    public void destroy() throws Exception {
        CacheManager.INSTANCE.shutdown();
    }
}
