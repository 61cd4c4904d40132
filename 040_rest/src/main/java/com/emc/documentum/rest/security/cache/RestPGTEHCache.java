/*
 * Spring bean that exposes the static shared ticket cache through the String-to-String
 * RestBaseEHCache interface. Its lifecycle callbacks drive the holder: initialization rebuilds a
 * missing or shut-down manager, and destruction shuts down the one manager shared by all
 * instances.
 */
package com.emc.documentum.rest.security.cache;

import com.emc.documentum.rest.dfc.cache.RestBaseEHCache;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Status;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * Spring configuration enabled Ehcache-backed cache for proxy granting ticket.
 *
 */
public class RestPGTEHCache extends RestBaseEHCache<String, String>
        implements DisposableBean, InitializingBean {

    public RestPGTEHCache() {
        super("com.emc.documentum.rest.security.cache.EhcacheBackedOneTimeProxyGrantingTicketStorageImpl.cache");
    }

    @Override
    protected Ehcache eh() {
        // Resolved on every call, so it returns a cache from whichever manager refresh most
        // recently installed.
        return EhcaheBackedProxyGrantingTicketCache.get();
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        EhcaheBackedProxyGrantingTicketCache.refresh();
    }

    @Override
    public void destroy() throws Exception {
        EhcaheBackedProxyGrantingTicketCache.shutdown();
    }

    /**
     * Package-private view of the shared manager's state.
     */
    Status getStatus() {
        return EhcaheBackedProxyGrantingTicketCache.getStatus();
    }

}
