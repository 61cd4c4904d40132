/*
 * Flushes the sessions of a DFC session manager when its cache entry leaves the cache by removal,
 * expiry or eviction. Puts and updates record each key and manager in a concurrent map, because
 * notifyRemoveAll receives no elements. The per-element flushes drop the key from that map first,
 * and the bulk path removes each entry as it flushes it.
 */
package com.emc.documentum.rest.dfc.cache;

import com.documentum.fc.client.IDfSessionManager;
import com.emc.documentum.rest.dfc.util.DfcSessions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.ehcache.CacheException;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;
import net.sf.ehcache.event.CacheEventListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DfcSessionEventListener implements CacheEventListener {
    private static final Log logger = LogFactory.getLog(DfcSessionEventListener.class);
    /**
     * Maps the key of every entry seen through a put or update to its manager; only
     * notifyRemoveAll reads it.
     */
    private final Map<Object, IDfSessionManager> managers = new ConcurrentHashMap<Object, IDfSessionManager>();

    private void track(Element element) {
        // Entries with a null key or value are not tracked, and a value that is not an
        // IDfSessionManager fails the cast.
        if (element != null && element.getObjectKey() != null && element.getObjectValue() != null)
            managers.put(element.getObjectKey(), (IDfSessionManager) element.getObjectValue());
    }

    @Override
    public void notifyElementRemoved(Ehcache cache, Element element) throws CacheException {
        flushSessionManager(element);
    }

    private void flushSessionManager(Element element) {
        if (element != null) {
            if (element.getObjectKey() != null)
                managers.remove(element.getObjectKey());
            // The value is flushed even when its key was null or was never tracked.
            IDfSessionManager sm = (IDfSessionManager) element.getObjectValue();
            if (sm != null) {
                if (logger.isTraceEnabled())
                    logger.trace("Flush SessionManager for cache evict: " + DfcSessions.toStringSessionManager(sm));
                sm.flushSessions();
            }
        }
    }

    @Override
    public void notifyElementPut(Ehcache cache, Element element) throws CacheException {
        track(element);
    }

    @Override
    public void notifyElementUpdated(Ehcache cache, Element element) throws CacheException {
        track(element);
    }

    @Override
    public void notifyElementExpired(Ehcache cache, Element element) {
        flushSessionManager(element);
    }

    @Override
    public void notifyElementEvicted(Ehcache cache, Element element) {
        flushSessionManager(element);
    }

    /**
     * Bulk removal gets no per-element callback, so removeAll flushes the managers tracked from puts.
     */
    @Override
    public void notifyRemoveAll(Ehcache cache) {
        for (Object key : managers.keySet()) {
            // remove returns null when another thread has already taken the key, so that entry is
            // skipped here.
            IDfSessionManager sm = managers.remove(key);
            if (sm != null)
                sm.flushSessions();
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Cloning always fails, so no copy can share or duplicate the tracking map.
        throw new CloneNotSupportedException();
    }
}
