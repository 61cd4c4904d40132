/*
 * Stores CAS proxy-granting tickets under their IOU keys in a RestPGTCache and removes each ticket
 * as soon as it is read back. The inherited storage logic calls saveInternal and retrieveInternal,
 * which both delegate to that cache.
 */
package com.emc.documentum.rest.security.cache;

import net.sf.ehcache.distribution.RemoteCacheException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jasig.cas.client.proxy.AbstractEncryptedProxyGrantingTicketStorageImpl;

public class EhcacheBackedOneTimeProxyGrantingTicketStorageImpl extends AbstractEncryptedProxyGrantingTicketStorageImpl {

    public static final String EHCACHE_CACHE_NAME = "com.emc.documentum.rest.security.cache.EhcacheBackedOneTimeProxyGrantingTicketStorageImpl.cache";
    
    private static final Log log = LogFactory.getLog(EhcacheBackedOneTimeProxyGrantingTicketStorageImpl.class);
    
    final RestPGTCache cache = new RestPGTCache();

    public EhcacheBackedOneTimeProxyGrantingTicketStorageImpl() {
        log.info("Created cache with name: " + cache.name());
    }
    
    @Override
    public void saveInternal(final String proxyGrantingTicketIou, final String proxyGrantingTicket) {
        try {
            // A failure reaching a remote cache peer is logged rather than rethrown, so saving
            // never fails the caller because of it.
            cache.put(proxyGrantingTicketIou, proxyGrantingTicket);
        } catch (RemoteCacheException e) {
            log.warn("Exception accessing one of the remote servers: " + e.getMessage(), e);
        }
    }

    @Override
    public String retrieveInternal(final String proxyGrantingTicketIou) {
    	// Removing a found entry makes the ticket one-time: a second lookup of the same IOU
    	// returns null. A miss returns null without touching the cache.
    	String value = cache.get((proxyGrantingTicketIou));
    	if(value!= null) {
    		  cache.remove(proxyGrantingTicketIou);
    	}
    	return value;
    }

    @Override
    public void cleanUp() {
    }
}
