/*
 * Keeps, for the whole process, a list of IQueryCache instances per session token inside a
 * SimpleFixedDelayCleanupCache whose housekeeping period comes from configuration. Lookups walk a
 * token's list, dropping invalid caches and clearing stale entries, and return the first cache of
 * the requested strategy type. Adds reuse that match, append to a non-empty list, or store a new
 * one-element list. Each stored list is wrapped in QueryExpirable, which prunes the list and
 * reports it expired once it is empty. The public methods synchronize on the manager, and scans
 * and changes of a list also lock the list itself, as QueryExpirable does.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.context.impl.FixedDelayCleanupCache;
import com.emc.documentum.fs.rt.context.impl.IExpirableValue;
import com.emc.documentum.fs.rt.context.impl.SimpleFixedDelayCleanupCache;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;
import com.emc.documentum.fs.rt.impl.configuration.DfsConfigurationException;
import com.emc.documentum.fs.services.core.impl.query.ICacheStrategy;
import com.emc.documentum.fs.services.core.impl.query.ICacheStrategy.CacheStrategyType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QueryCacheManager implements IQueryCacheManager {

    /**
     * Created at class load, so the housekeeping period is read from configuration once.
     */
    static QueryCacheManager queryCacheManager = new QueryCacheManager();
    FixedDelayCleanupCache<String, List<IQueryCache>>cache;
    public static final String PERIOD = "dfs.query_cache_house_keeper.period";
    private final IDfsLogger LOG = DfsLogger.getLogger(QueryCacheManager.class);

    @SuppressWarnings("unchecked")
	QueryCacheManager() {
    	// The unchecked warning covers the raw cleanup cache type; the period comes from
    	// getHouseKeeperPeriod.
    	cache = new SimpleFixedDelayCleanupCache(getHouseKeeperPeriod());
    }

    /**
     * Example: a configured 3 gives 3; zero or a negative value is logged as an error and gives 5;
     * a missing value, a configuration error or an unparsable number keeps 5.
     */
    private long getHouseKeeperPeriod() {
        long periodInMinutes = 5; // default value in minutes
        try {
            Integer val = ConfigurationBuilder.RUNTIME.getInteger(PERIOD);
            if (val != null) {
                if (val < 1) {
                    LOG.error(String.format("%s is too small, and will be set to default value (%d minutes)", PERIOD, periodInMinutes));
                    return periodInMinutes;
                } else {
                    periodInMinutes = val;
                }
            }
        } catch (DfsConfigurationException e) {
            LOG.debug("init: exception", e);
        } catch (NumberFormatException e) {
            LOG.debug("init: exception", e);
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("period->" + periodInMinutes);
        }
        return periodInMinutes;
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCacheManager#getQueryCacheInstance(java.lang.String, com.emc.documentum.fs.services.core.impl.query.ICacheStrategy.CacheStrategyType)
     */
    @Override
	public synchronized IQueryCache getQueryCacheInstance(final String token, final CacheStrategyType cacheStrategyType) {
    	// Returns null when the token has no list or no valid cache of the type. While scanning,
    	// invalid caches are dropped and each visited cache has its stale entries cleared; caches
    	// after the match are left untouched.
    	List<IQueryCache> list = cache.get(token);
    	if (LOG.isDebugEnabled()){
    		LOG.debug("getQueryCacheInstance: token->"+token);
    		LOG.debug("getQueryCacheInstance: cacheStrategyType->"+cacheStrategyType);
    	}
    	
    	if (list == null) {
    		if (LOG.isDebugEnabled()){LOG.debug("getQueryCacheInstance: list is null, queryCache was not found");}    		
    		return null;
    	}
    	// QueryExpirable locks the same list, so its pruning and this scan never interleave.
    	synchronized (list) {
    	Iterator<IQueryCache> iter = list.iterator();    	
    	while (iter.hasNext()) {
    		IQueryCache queryCache = iter.next();
    		if (!queryCache.isValid()) {
    			iter.remove();
    			continue;
    		}
    		queryCache.clearOutOfDates();    			
    		if (queryCache.isImplementCacheStrategyType(cacheStrategyType)) {
    			if (LOG.isDebugEnabled()){LOG.debug("getQueryCacheInstance: found queryCache->"+queryCache);}
        		return queryCache;
    		}
    	}
    	}
    	if (LOG.isDebugEnabled()){LOG.debug("getQueryCacheInstance: queryCache was not found");}
		return null;
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCacheManager#addQueryCache(java.lang.String, com.emc.documentum.fs.services.core.impl.query.ICacheStrategy.CacheStrategyType)
     */
    @Override
	public synchronized IQueryCache addQueryCache(final String token, final CacheStrategyType cacheStrategyType) {
    	if (LOG.isDebugEnabled()){
    		LOG.debug("addQueryCache: token->"+token);
    		LOG.debug("addQueryCache: cacheStrategyType->"+cacheStrategyType);
    	}
    	
    	// An existing cache of the type is returned instead of adding a second one.
    	IQueryCache queryCache = getQueryCacheInstance(token, cacheStrategyType);
    	if ( queryCache != null) {
    		if (LOG.isDebugEnabled()){LOG.debug("addQueryCache: it is already in hashmap - exit");}
    		return queryCache;
    	}
    	
    	List<IQueryCache> list = cache.get(token);
    	queryCache = newQueryCache(cacheStrategyType);
    	// Stays false when the token has no list or its list is empty; a new list then replaces
    	// whatever is stored for the token.
    	boolean added = false;
    	if (list != null) {
    		synchronized (list) {
    			// An emptied list is expired or about to be, so it gets no new cache.
    			if (!list.isEmpty()) {
    				added = list.add(queryCache);
    			}
    		}
    	}
    	if (!added){
    		list = new ArrayList<IQueryCache>();
    		// The new cache is added before the list is stored, so a stored list is never empty.
    		list.add(queryCache);
    		putCache(token, list); 
    		if (LOG.isDebugEnabled()){LOG.debug("addQueryCache: put new list in hashmap for this token");}    		
    	}
		if (LOG.isDebugEnabled()){LOG.debug("addQueryCache: add IQueryCache instance->"+queryCache);}
    	return queryCache;
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCacheManager#removeQueryCache(java.lang.String, com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCache)
     */
    @Override
	public synchronized void removeQueryCache(String token, IQueryCache queryCache) {
        // Removal goes by equality; once the list empties, the token is dropped, so later lookups
        // for it return null.
        List<IQueryCache> list = cache.get(token);
        if (list != null) {
            synchronized (list) {
                list.remove(queryCache);
            }
        }
        if (list != null && list.isEmpty()) {
        	cache.remove(token);
        }
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCacheManager#doHouseKeep()
     */
    @Override
    public void doHouseKeep() {
    }

    private void putCache(String token, List<IQueryCache> list) {
        cache.put(token, new QueryExpirable(list));
    }
    
    /**
     * Only MEMORY_CACHE_STRATEGY yields a cache; every other type returns null.
     */
    public static IQueryCache newQueryCache(final CacheStrategyType cacheStrategyType){
    	switch (cacheStrategyType) {
		case MEMORY_CACHE_STRATEGY:
			return new SimpleMemoryQueryCache();
		}
		return null;
    }

    public static QueryCacheManager getQueryCacheManagerInstance() {
    	return queryCacheManager;
    }


    /**
     * Wraps a token's cache list for the cleanup cache. isExpired prunes the list and reports true
     * once it is empty; cleanup empties it, which makes addQueryCache build a new list rather than
     * reuse this one.
     */
    static class QueryExpirable implements IExpirableValue<List<IQueryCache>> {
    	List<IQueryCache> value;

        public QueryExpirable(List<IQueryCache> value) {
            if (value == null) {
                throw new ServiceInvocationRuntimeException("E_VALUE_CANT_BE_NULL", new Object[]{"IQueryCache"});
            }            
            this.value = value;
        }

        @Override
		public boolean isExpired() {
        	if (LOG.isDebugEnabled()){LOG.debug("isExpired: invoked");}
            synchronized (value) {
            Iterator<IQueryCache> iter = value.iterator();
            while (iter.hasNext()) {
            	IQueryCache queryCache = iter.next();
            	// Stale entries are cleared before validity is checked, the reverse of the order
            	// in getQueryCacheInstance.
            	queryCache.clearOutOfDates();
            	if (!queryCache.isValid()) {
                    if (LOG.isDebugEnabled()){ LOG.debug("isExpired: remove "+queryCache); }
            		iter.remove();
            	}
            }
            if (this.value.size() <=0 ) return true;
            return false;
            }
        }

        @Override
		public void cleanup() {
        	synchronized (value) {
        		value.clear();
        	}
        }

        /**
         * Empty; this value's expiry comes from the check isExpired makes on its contents.
         */
        @Override
		public void touch() {
        }
        
        @Override
		public List<IQueryCache> getValue() {
        	return this.value;
        }
        
        private IDfsLogger LOG = DfsLogger.getLogger(getClass());

	}

}
