/*
 * Binds the generic string-to-string cache base to the proxy-granting-ticket cache held by a
 * static holder, and ties that holder's lifecycle to Spring bean callbacks.
 */
package com.emc.documentum.rest.security.cache;

import com.emc.documentum.rest.dfc.cache.RestBaseEHCache;

import net.sf.ehcache.Ehcache;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class RestPGTCache extends RestBaseEHCache<String,String> implements DisposableBean, InitializingBean {

    public RestPGTCache() {
        super(EhcacheBackedOneTimeProxyGrantingTicketStorageImpl.EHCACHE_CACHE_NAME);
    }

	@Override
    protected Ehcache eh() {
		return EhcaheBackedProxyGrantingTicketCache.get();
	}

	/*
	 * DisposableBean interface
	 */
	public void destroy() throws Exception {
		// The holder is static, so this shuts the manager down for every user of it, not just this
		// instance.
		EhcaheBackedProxyGrantingTicketCache.shutdown();
	}

	public void afterPropertiesSet() throws Exception {
		EhcaheBackedProxyGrantingTicketCache.refresh();
	}
}
