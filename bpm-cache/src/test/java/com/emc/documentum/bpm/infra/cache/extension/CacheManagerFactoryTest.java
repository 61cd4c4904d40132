/*
 * Checks the order CacheManagerFactory needs: getCacheManager and a second init both throw
 * IllegalStateException when called out of order, and refreshAllCaches empties a cache that one
 * read had filled.
 */
package com.emc.documentum.bpm.infra.cache.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.emc.documentum.bpm.infra.cache.Cache;

import org.junit.Test;

/**
 * The factory's life cycle: no caches before init, one init only, refreshing empties the caches.
 */
public class CacheManagerFactoryTest {

    @Test
    public void initOnceThenCachesThenRefresh() throws Exception {
        try {
            // Nothing in this JVM has called init yet; BpmRepository.start below is the first to
            // call it.
            CacheManagerFactory.getCacheManager();
            fail();
        } catch (IllegalStateException e) {
            // init first
        }
        BpmRepository.start(10);
        try {
            CacheManagerFactory.init(new DocbaseConnectionInfo(), 5);
            fail();
        } catch (IllegalStateException e) {
            // once only
        }

        String process = BpmRepository.id(BpmRepository.create("dm_process", "object_name", "p"));
        Cache processes = BpmRepository.cache("BPMProcessCache");
        // The miss loads the process from the repository, which leaves exactly one entry.
        processes.getNonSerializedValue(process);
        assertEquals(1, processes.getSize());
        CacheManagerFactory.refreshAllCaches();
        assertEquals(0, processes.getSize());
    }
}
