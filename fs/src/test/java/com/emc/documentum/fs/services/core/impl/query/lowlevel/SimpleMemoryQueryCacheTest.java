/*
 * Exercises SimpleMemoryQueryCache and MemoryCacheStrategyImpl. Rows added under an id from
 * generateQueryId are found again through a QueryId rebuilt from the id's string. Overflow and
 * out-of-range reads raise CacheException with error numbers 1 and 2. One test also checks the
 * offset a strategy chooses when it does not load rows dynamically.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.emc.documentum.fs.services.core.CacheException;
import com.emc.documentum.fs.services.core.impl.query.IQueryId;

import org.junit.Test;

/**
 * The memory query cache: rows stored under the id given to the client are found again with the
 * id string the client sends back, and the cache reports overflow and out-of-range reads with the
 * error numbers the cache strategies act on.
 */
public class SimpleMemoryQueryCacheTest {

    private static final String DQL = "select r_object_id from dm_document";

    /**
     * Generates an id for a one-repository query and adds rows named row0, row1 and so on under it
     * in order; a row's read index is its position in that order.
     */
    private IQueryId cached(SimpleMemoryQueryCache cache, int rows) throws CacheException {
        DfPassthroughQuery query = new DfPassthroughQuery(DQL);
        query.addDocbaseName("repo1");
        IQueryId id = cache.generateQueryId(query);
        for (int i = 0; i < rows; i++) {
            cache.addObject(id, "row" + i);
        }
        return id;
    }

    @Test
    public void idSentBackByTheClientFindsTheCachedRowsAndTheRepository() throws Exception {
        SimpleMemoryQueryCache cache = new SimpleMemoryQueryCache();
        IQueryId id = cached(cache, 2);

        // Rebuilds an id from its string form alone. The checks below show that the repository and
        // query text come back out of that string, and that the cache maps it to the original id
        // object.
        QueryId returned = new QueryId(id.getIdAsString());

        assertEquals("repo1", returned.getRepository());
        assertTrue(cache.contains(returned));
        assertSame(id, cache.getQueryId(returned));
        assertEquals(DQL, returned.getQuery());
        // Index 1 is the second row added, row1.
        assertEquals("row1", cache.get(returned, 1));
    }

    @Test
    public void cacheWithoutDynamicLoadingStartsAtTheRowTheFetchStartsAt() throws Exception {
        DfPassthroughQuery query = new DfPassthroughQuery(DQL);
        query.addDocbaseName("repo1");
        query.setStartingIndex(250);
        // initCache is overridden with an empty body, so init does not set up a cache.
        MemoryCacheStrategyImpl strategy = new MemoryCacheStrategyImpl() {
            @Override
            void initCache() {
            }
        };
        strategy.query = query;
        strategy.doDynamicLoading = false;

        strategy.init();

        // With dynamic loading off, the offset is one delta before the starting index; for a delta
        // of 10 that would be 250 - 10 = 240.
        assertEquals(250 - QueryCachePolicy.getQueryCachePolicyInstance().getCacheDelta(), strategy.offset);
    }

    @Test
    public void fullCacheRefusesAnotherRowWithErrorOne() throws Exception {
        SimpleMemoryQueryCache cache = new SimpleMemoryQueryCache();
        // The cap comes from the policy instance, and the helper fills exactly that many rows
        // first.
        int max = QueryCachePolicy.getQueryCachePolicyInstance().getCacheQueryMaxElements();
        IQueryId id = cached(cache, max);
        try {
            cache.addObject(id, "one too many");
            fail("row accepted");
        } catch (CacheException e) {
            // Error number 1 marks a full cache, and the size still equals the cap, so the refused
            // row was not stored.
            assertEquals(1, e.getErrorNumber());
        }
        assertEquals(max, cache.size(id));
    }

    @Test
    public void readBeyondTheCachedRowsFailsWithErrorTwoAndTheAskedPosition() throws Exception {
        SimpleMemoryQueryCache cache = new SimpleMemoryQueryCache();
        IQueryId id = cached(cache, 2);
        try {
            // Only two rows exist (indexes 0 and 1), so index 5 is out of range, and the error
            // value carries the requested index 5.
            cache.get(id, 5);
            fail("row returned");
        } catch (CacheException e) {
            assertEquals(2, e.getErrorNumber());
            assertEquals(5, ((Number) e.getErrorValue()).intValue());
        }
    }
}
