/*
 * Tests the QueryCachePolicy instance. validate() accepts or rejects combinations of maximum
 * result (page size), maximum cached elements and delta, and DfPassthroughQuery.validate() fits a
 * query's max result count and cache strategy to the policy. Every test changes the instance
 * returned by getQueryCachePolicyInstance, so the @Before and @After pair saves and restores the
 * four settings around each test.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.emc.documentum.fs.services.core.QueryValidationException;
import com.emc.documentum.fs.services.core.impl.query.ICacheStrategy.CacheStrategyType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The query-cache policy: which limits it accepts, and how a passthrough query's page size and
 * cache strategy are fitted to it.
 */
public class QueryCachePolicyRulesTest {

    /**
     * The policy instance, cast to the concrete class to reach its setters.
     */
    private QueryCachePolicy policy;
    /**
     * Settings saved before each test and written back after it.
     */
    private int maxResult, maxElements, delta;
    private CacheStrategyType defaultStrategy;

    @Before
    public void remember() {
        // Each test changes this instance; restore puts the saved values back so one test's limits
        // do not leak into the next.
        policy = (QueryCachePolicy) QueryCachePolicy.getQueryCachePolicyInstance();
        maxResult = policy.getQueryMaxResult();
        maxElements = policy.getCacheQueryMaxElements();
        delta = policy.getCacheDelta();
        defaultStrategy = policy.getDefaultStrategy();
    }

    @After
    public void restore() {
        policy.setQueryMaxResult(maxResult);
        policy.setCacheQueryMaxElements(maxElements);
        policy.setCacheDelta(delta);
        policy.setDefaultStrategy(defaultStrategy);
    }

    /**
     * Arguments in order: page size (maximum result), cache size (maximum elements), delta.
     */
    private void set(int maxResult, int maxElements, int delta) {
        policy.setQueryMaxResult(maxResult);
        policy.setCacheQueryMaxElements(maxElements);
        policy.setCacheDelta(delta);
    }

    /**
     * Fails unless validate throws QueryValidationException with the given message id.
     */
    private void assertRejected(String messageId) {
        try {
            policy.validate();
            fail("policy accepted");
        } catch (QueryValidationException e) {
            assertEquals(messageId, e.getMessageId());
        }
    }

    @Test
    public void limitsThatLeaveRoomForThePageAndTheDeltaAreAccepted() throws Exception {
        set(10, 20, 10);
        // 10 + 10 fits into 20 and a delta of 10 is below 20, so no exception is expected.
        policy.validate();
    }

    @Test
    public void deltaMustBeBelowTheCacheSize() {
        set(1, 20, 20);
        // A delta of 20 equals the cache size of 20 and is refused: the delta must be strictly
        // below it.
        assertRejected("E_DELTA_SHOULD_BE_LESS_THEN_MAXCACHEELEMENTS");
    }

    @Test
    public void pageAndDeltaMustFitIntoTheCache() {
        set(11, 20, 10);
        // 11 + 10 = 21 exceeds the cache size of 20 by one, so this combination is refused.
        assertRejected("E_MAX_RESULT_AND_DELTA_ARE_INVALID");
    }

    @Test
    public void negativeDeltaIsRejected() {
        set(5, 20, -1);
        // A delta of -1 is refused on its own, even though 5 + (-1) fits into 20.
        assertRejected("E_DELTA_CANNOT_BE_LESS_THEN_0");
    }

    /**
     * Builds a query against one repository with the given strategy and max result count; the
     * tests use -1 for "no limit".
     */
    private DfPassthroughQuery query(CacheStrategyType strategy, long maxResultCount) {
        DfPassthroughQuery query = new DfPassthroughQuery("select r_object_id from dm_document");
        query.addDocbaseName("repo1");
        query.setCacheStrategyType(strategy);
        query.setMaxResultCount(maxResultCount);
        return query;
    }

    @Test
    public void cachedQueryPageIsCutToThePolicyMaximum() throws Exception {
        set(10, 20, 10);
        DfPassthroughQuery query = query(CacheStrategyType.MEMORY_CACHE_STRATEGY, 500);
        // validate changes the query in place: a memory-cached query asking for 500 rows is cut to
        // the policy's 10.
        query.validate();
        assertEquals(10, query.getMaxResultCount());
    }

    @Test
    public void uncachedQueryKeepsItsPageAndUnlimitedMeansAll() throws Exception {
        set(10, 20, 10);
        DfPassthroughQuery big = query(CacheStrategyType.NO_CACHE_STRATEGY, 500);
        big.validate();
        // Without caching, the 500 stays as asked.
        assertEquals(500, big.getMaxResultCount());
        DfPassthroughQuery all = query(CacheStrategyType.NO_CACHE_STRATEGY, -1);
        all.validate();
        // -1 without caching becomes Integer.MAX_VALUE, meaning every row.
        assertEquals(Integer.MAX_VALUE, all.getMaxResultCount());
        DfPassthroughQuery cachedAll = query(CacheStrategyType.MEMORY_CACHE_STRATEGY, -1);
        cachedAll.validate();
        // -1 with memory caching is still capped at the policy's 10.
        assertEquals(10, cachedAll.getMaxResultCount());
    }

    @Test
    public void queryWithoutAnExplicitLimitGetsThePolicyMaximum() throws Exception {
        set(10, 20, 10);
        DfPassthroughQuery query = new DfPassthroughQuery("select r_object_id from dm_document");
        query.addDocbaseName("repo1");
        query.validate();
        // A query that never calls setMaxResultCount also ends at the policy's 10.
        assertEquals(10, query.getMaxResultCount());
    }

    @Test
    public void defaultStrategyIsTheOneThePolicyNames() throws Exception {
        set(10, 20, 10);
        policy.setDefaultStrategy(CacheStrategyType.MEMORY_CACHE_STRATEGY);
        DfPassthroughQuery query = query(CacheStrategyType.DEFAULT_CACHE_STRATEGY, 5);
        query.validate();
        // DEFAULT_CACHE_STRATEGY is replaced by the policy's default, set just above to the memory
        // strategy.
        assertEquals(CacheStrategyType.MEMORY_CACHE_STRATEGY, query.getCacheStrategyType());
    }

    @Test
    public void queryWithoutRepositoryIsRejected() {
        // No addDocbaseName call, so the query names no repository.
        DfPassthroughQuery query = new DfPassthroughQuery("select r_object_id from dm_document");
        try {
            query.validate();
            fail("query accepted");
        } catch (QueryValidationException e) {
            assertEquals("E_QUERYSERVICE_DOCBASENAMES_EMPTY", e.getMessageId());
        }
    }
}
