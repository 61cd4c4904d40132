/*
 * Holds the query-cache tuning values as one process-wide instance. Defaults come from the field
 * initializers; each is then overridden from a runtime configuration key and checked by validate.
 * A failed check in the constructor is rethrown as a RuntimeException while the class initializes,
 * so the class cannot be used at all. The cache strategies in this package read the delta and the
 * maximum cached element count through getQueryCachePolicyInstance, and the setters change that
 * shared instance.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;
import com.emc.documentum.fs.rt.impl.configuration.DfsConfigurationException;
import com.emc.documentum.fs.services.core.QueryValidationException;
import com.emc.documentum.fs.services.core.impl.query.ICacheStrategy;

import java.util.Properties;

public class QueryCachePolicy implements IQueryCachePolicy {

	/**
	 * Built during class initialization, so configuration is read and validated once per class
	 * loader.
	 */
	private static IQueryCachePolicy queryCachePolicyInstance = new QueryCachePolicy();

    private IDfsLogger LOG = DfsLogger.getLogger(IQueryCachePolicy.class);

    //max time the queryCacheManager being connected
    long maxTimeToLive = 1200000; // 20 min
    //max number of elements that will be retrieved from database
    int queryMaxResult = 10;
    //max number of elements to stored in cache (dynamic loading)
    int cacheQueryMaxElements=20;
    //strategy that will be used as default
    ICacheStrategy.CacheStrategyType defaultStrategy = ICacheStrategy.CacheStrategyType.NO_CACHE_STRATEGY;

    //delta - used in order to obtain rearward of query results from the inquiry position
    //used for dynamic loading
    int cacheDelta = 10;
	
	
	
	private QueryCachePolicy(){
		load();
        try {
			validate();
		} catch (QueryValidationException e) {
			e.printStackTrace();
			// Because this runs during static initialization, the exception surfaces as
			// ExceptionInInitializerError on first use of the class.
			throw new RuntimeException(e);
		}
    }
	
	
	  /* (non-Javadoc)
	 * @see com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCachePolicy#getQueryMaxResult()
	 */
	@Override
	public int getQueryMaxResult() {
	        return queryMaxResult;
	    }

	  /* (non-Javadoc)
	 * @see com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCachePolicy#setQueryMaxResult(int)
	 */
	@Override
	public void setQueryMaxResult(int queryMaxResult) {
	        this.queryMaxResult = queryMaxResult;
	    }

	  /* (non-Javadoc)
	 * @see com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCachePolicy#getCacheQueryMaxElements()
	 */
	@Override
	public int getCacheQueryMaxElements() {
	        return cacheQueryMaxElements;
	    }

	  /* (non-Javadoc)
	 * @see com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCachePolicy#setCacheQueryMaxElements(int)
	 */
	@Override
	public void setCacheQueryMaxElements(int cacheQueryMaxElements) {
	        this.cacheQueryMaxElements = cacheQueryMaxElements;
	    }

	  /* (non-Javadoc)
	 * @see com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCachePolicy#getDefaultStrategy()
	 */
	@Override
	public ICacheStrategy.CacheStrategyType getDefaultStrategy() {
	        return defaultStrategy;
	    }

	  /* (non-Javadoc)
	 * @see com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCachePolicy#setDefaultStrategy(com.emc.documentum.fs.services.core.impl.query.ICacheStrategy.CacheStrategyType)
	 */
	@Override
	public void setDefaultStrategy(ICacheStrategy.CacheStrategyType defaultStrategy) {
	        this.defaultStrategy = defaultStrategy;
	    }

	  /* (non-Javadoc)
	 * @see com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCachePolicy#getMaxTimeToLive()
	 */
	@Override
	public long getMaxTimeToLive() {
	        return maxTimeToLive;
	    }

	  /* (non-Javadoc)
	 * @see com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCachePolicy#setMaxTimeToLive(long)
	 */
	@Override
	public void setMaxTimeToLive(long maxTimeToLive) {
	        this.maxTimeToLive = maxTimeToLive;
	    }

	  /* (non-Javadoc)
	 * @see com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCachePolicy#getMaxTimeToLiveInseconds()
	 */
	@Override
	public int getMaxTimeToLiveInseconds(){
	        // Integer division truncates: 1200000 ms gives 1200 s, and 1999 ms gives 1.
	        return (int)(getMaxTimeToLive() /1000);
	    }

	  /* (non-Javadoc)
	 * @see com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCachePolicy#getCacheDelta()
	 */
	@Override
	public int getCacheDelta() {
	        return cacheDelta;
	    }

	  /* (non-Javadoc)
	 * @see com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCachePolicy#setCacheDelta(int)
	 */
	@Override
	public void setCacheDelta(int cacheDelta) {
	        // validate is not rerun here; only the constructor calls it.
	        this.cacheDelta = cacheDelta;
	    }

	/**
	 * The checks require room in the cache for the delta rows read before a starting index plus
	 * one full result page. With the defaults, 10 + 10 = 20 fits in 20 elements; raising
	 * queryMaxResult to 11 fails the second check, and a delta of 20 fails the first.
	 */
	public void validate() throws QueryValidationException {
	        if (cacheDelta >= cacheQueryMaxElements) {
	            throw new QueryValidationException("E_DELTA_SHOULD_BE_LESS_THEN_MAXCACHEELEMENTS");
	        }
	        if (cacheDelta + queryMaxResult > cacheQueryMaxElements) {
	            throw new QueryValidationException("E_MAX_RESULT_AND_DELTA_ARE_INVALID");
	        }
	        if (cacheDelta < 0) {
	            throw new QueryValidationException("E_DELTA_CANNOT_BE_LESS_THEN_0");
	        }
	    }

	    void load() {
	        // One try covers all four reads: if one throws, values read before it keep their
	        // configured value and the rest keep their defaults.
	        try {
	            // Each read passes the current field as its default, so a missing key leaves the
	            // initializer's value in place.
	            maxTimeToLive = ConfigurationBuilder.RUNTIME.getLong("dfs.query_cache_policy.max_time_to_live", maxTimeToLive);
	            queryMaxResult = ConfigurationBuilder.RUNTIME.getInteger("dfs.query_cache_policy.query_max_result", queryMaxResult);
	            cacheQueryMaxElements = ConfigurationBuilder.RUNTIME.getInteger("dfs.query_cache_policy.query_max_elements", cacheQueryMaxElements);
	            cacheDelta = ConfigurationBuilder.RUNTIME.getInteger("dfs.query_cache_policy.cache_delta", cacheDelta);
	        } catch (DfsConfigurationException e) {
	            LOG.error("", e);
	        }
	    }

	    /**
	     * Reads a long from a Properties object; a missing key returns the default, and an
	     * unparsable value is logged and also returns the default.
	     */
	    long getLong(Properties properties, String name, long defaultValue) {
	        String strValue = properties.getProperty(name);
	        if( strValue == null) return defaultValue;

	        try{
	            return Long.parseLong(strValue);
	        }  catch (NumberFormatException e) {
	            LOG.error(String.format("load: exception %s=%s", name, strValue), e);
	        }
	        return defaultValue;
	    }
	    
	    public static IQueryCachePolicy getQueryCachePolicyInstance() {
	    	return queryCachePolicyInstance;
	    }

	}
