/*
 * Caches IDfSessionManager objects by string key in the Ehcache named sessionManagers, which is
 * fetched from the SessionCacheManager singleton on each access. Spring lifecycle callbacks tie
 * that shared manager to this bean: initialization rebuilds a shut-down manager, and destruction
 * shuts it down.
 */
package com.emc.documentum.rest.dfc.cache;

import com.documentum.fc.client.IDfSessionManager;

import net.sf.ehcache.Ehcache;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class RestSessionEHCache extends RestBaseEHCache<String, IDfSessionManager> implements DisposableBean, InitializingBean {
    public RestSessionEHCache() {
        super("sessionManagers");
    }

    protected Ehcache eh() {
        return SessionCacheManager.INSTANCE.get().getEhcache(name);
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        SessionCacheManager.INSTANCE.refresh();
    }

    @Override
    public void destroy() throws Exception {
        SessionCacheManager.INSTANCE.shutdown();
    }
}
