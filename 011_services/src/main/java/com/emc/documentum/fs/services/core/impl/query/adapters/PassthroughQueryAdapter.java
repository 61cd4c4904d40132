/*
 * Adapts a datamodel PassthroughQuery and its QueryExecution into the internal IQuery by
 * delegating all state to a DfPassthroughQuery. The constructor copies the query id, repositories,
 * cache strategy and paging window. It also translates the datamodel cache strategy through a
 * fixed table and rejects unmapped values. getQueryAsString caches its answer and may take the
 * text from the query id when the per-token query cache recognizes it.
 */
package com.emc.documentum.fs.services.core.impl.query.adapters;

import com.emc.documentum.fs.datamodel.core.CacheStrategyType;
import com.emc.documentum.fs.datamodel.core.query.PassthroughQuery;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.rt.context.ContextFactory;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.services.core.QueryValidationException;
import com.emc.documentum.fs.services.core.impl.query.ICacheStrategy;
import com.emc.documentum.fs.services.core.impl.query.IQuery;
import com.emc.documentum.fs.services.core.impl.query.IQueryId;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.DfPassthroughQuery;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCache;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.QueryCacheManager;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.QueryId;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PassthroughQueryAdapter  implements IQuery{

    /**
     * Holds all query state; the getters and setters below only forward to it.
     */
    DfPassthroughQuery internalQuery;
    /**
     * Set by the first getQueryAsString call and never cleared, so later changes to the inner
     * query do not change the returned string.
     */
    String m_query;
    
    /*concerning cacheStrategyType default mapping */
	private static Map<CacheStrategyType, ICacheStrategy.CacheStrategyType> s_strategies = new HashMap<CacheStrategyType, ICacheStrategy.CacheStrategyType>();
	static{		
		// Only these four datamodel values are accepted. The file cache strategy maps to the DFC
		// internal strategy, and any other value is rejected by getCacheStrategyType.
		s_strategies.put(CacheStrategyType.BASIC_FILE_CACHE_STRATEGY, ICacheStrategy.CacheStrategyType.DFC_INTERNAL_CACHE_STRATEGY);
		s_strategies.put(CacheStrategyType.BASIC_MEMORY_CACHE_STRATEGY, ICacheStrategy.CacheStrategyType.MEMORY_CACHE_STRATEGY);
		s_strategies.put(CacheStrategyType.NO_CACHE_STRATEGY, ICacheStrategy.CacheStrategyType.NO_CACHE_STRATEGY);
		s_strategies.put(CacheStrategyType.DEFAULT_CACHE_STRATEGY, ICacheStrategy.CacheStrategyType.DEFAULT_CACHE_STRATEGY);
	}
      
    /**
     * queryExecution must be non-null, since its query id is read first.
     */
    public PassthroughQueryAdapter(final PassthroughQuery query, final QueryExecution queryExecution) throws QueryValidationException {
        internalQuery = new DfPassthroughQuery(query.getQueryString());
        QueryId qId = null;
        // A query id is optional. When present, it is given the query text, and its repository is
        // added to the docbase names before the query's own repositories.
        if(queryExecution.getQueryId() != null){
        	qId = new QueryId(queryExecution.getQueryId());
        }
        internalQuery.setQueryId(qId);
        if(qId != null){
        	qId.setQuery(internalQuery.getQuery());
        	internalQuery.addDocbaseName(qId.getRepository());
        }
        // A null strategy becomes DEFAULT_CACHE_STRATEGY, and an unmapped one makes the
        // constructor throw QueryValidationException.
        internalQuery.setCacheStrategyType(getCacheStrategyType(queryExecution.getCacheStrategyType()));
        
        // Adds to the set returned by the inner query, so a repository repeated in the list and
        // the query id's repository appears once.
        internalQuery.getDocbaseNames().addAll(query.getRepositories());
        internalQuery.setMaxResultCount(queryExecution.getMaxResultCount());
        internalQuery.setStartingIndex(queryExecution.getStartingIndex());
    }

    public ICacheStrategy.CacheStrategyType getCacheStrategyType() {
        return internalQuery.getCacheStrategyType();
    }
    
    public void setCacheStrategyType(ICacheStrategy.CacheStrategyType cacheStrategyType){
    	internalQuery.setCacheStrategyType(cacheStrategyType);
    }

    /**
     * Returns the cached string if set. Otherwise, when a query id exists and the current token's
     * cache for this strategy knows that id, it returns the text of this adapter's own query id.
     * In every other case it falls back to the inner query's string.
     */
    public String getQueryAsString() {
    	//Retrieve query string from cache
    	if(m_query != null){
    		return m_query;
    	}
    	if(getQueryId() != null){
	        try{
	        	// Assumes the current context is a ServiceContextAdapter; a failed cast or any
	        	// cache error is caught below and the inner query's text is used.
	        	ServiceContextAdapter ctx = (ServiceContextAdapter) (ContextFactory.getInstance().getContext());
	        	IQueryCache qCache = QueryCacheManager.getQueryCacheManagerInstance().getQueryCacheInstance(ctx.getToken(), getCacheStrategyType());
	        	if(qCache != null){
	        		IQueryId qId = qCache.getQueryId(getQueryId());
	        		if(qId != null){
	        			m_query =  getQueryId().getQuery();
	        			return m_query;
	        		}
	        	}
	        }catch(Exception e){
	        	e.printStackTrace();
	        }
    	}
    	m_query =  internalQuery.getQueryAsString();
        return m_query;
    }

    public Set<String> getDocbaseNames() {
        return internalQuery.getDocbaseNames();
    }
    
    public long getLastIndex() {
        return internalQuery.getLastIndex();
    }
    
    public void setStartingIndex(long startingIndex) {
            internalQuery.setStartingIndex(startingIndex);
    }
    
    public void setMaxResultCount(long maxResultCount) {
            internalQuery.setMaxResultCount(maxResultCount);
    }

    public void validate() throws QueryValidationException {
        internalQuery.validate();
    }
    
    public long getStartingIndex(){
        return internalQuery.getStartingIndex();
    }
    
    public long getMaxResultCount(){
        return internalQuery.getMaxResultCount();
    }
    
    public IQueryId getQueryId(){
        return internalQuery.getQueryId();
    }
    public void setQueryId(IQueryId queryId){
        internalQuery.setQueryId(queryId);
    }
    
    /**
     * Maps a datamodel strategy to the internal one. For example, null gives
     * DEFAULT_CACHE_STRATEGY and BASIC_MEMORY_CACHE_STRATEGY gives MEMORY_CACHE_STRATEGY. A value
     * missing from the table throws E_UNKNOWN_CACHE_STRATEGY_TYPE.
     */
    private ICacheStrategy.CacheStrategyType getCacheStrategyType(CacheStrategyType cacheStrategyType) throws QueryValidationException{
		if (cacheStrategyType == null) {
			return ICacheStrategy.CacheStrategyType.DEFAULT_CACHE_STRATEGY;
		} else {
			final ICacheStrategy.CacheStrategyType iCacheStrategyType = s_strategies.get(cacheStrategyType);
			if (iCacheStrategyType == null) {
				throw new QueryValidationException("E_UNKNOWN_CACHE_STRATEGY_TYPE", cacheStrategyType);
			} else {
				return iCacheStrategyType;
			}
		}
    }
}
