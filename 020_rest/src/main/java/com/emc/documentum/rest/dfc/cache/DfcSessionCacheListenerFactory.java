/*
 * Supplies Ehcache with a listener factory that ignores the configured properties and returns a
 * new DfcSessionEventListener on each call.
 */
package com.emc.documentum.rest.dfc.cache;

import java.util.Properties;

import net.sf.ehcache.event.CacheEventListener;
import net.sf.ehcache.event.CacheEventListenerFactory;

public class DfcSessionCacheListenerFactory extends CacheEventListenerFactory {
    public CacheEventListener createCacheEventListener(Properties properties) {
        return new DfcSessionEventListener();
    }
}
