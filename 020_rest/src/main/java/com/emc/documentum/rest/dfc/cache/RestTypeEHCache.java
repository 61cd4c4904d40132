/*
 * Binds the generic cache wrapper to named regions of the shared type cache manager and ties that
 * manager to the Spring bean lifecycle: initialisation recreates it if it was shut down, and
 * destruction shuts it down.
 */
package com.emc.documentum.rest.dfc.cache;

import net.sf.ehcache.Ehcache;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class RestTypeEHCache<K, V> extends RestBaseEHCache<K, V>
    implements DisposableBean, InitializingBean
{

    public RestTypeEHCache() {
        super(null);
    }

    public RestTypeEHCache(String name) {
        super(name);
    }

    @Override
    protected Ehcache eh() {
        return TypeCacheManager.INSTANCE.get().getEhcache(name);
    }

    public void afterPropertiesSet() throws Exception {
        TypeCacheManager.INSTANCE.refresh();
    }

    public void destroy() throws Exception {
        TypeCacheManager.INSTANCE.shutdown();
    }

}
