/*
 * Serves a query's rows through an in-memory cache kept per session token, and picks a delegate
 * when it is constructed. When the query carries an id that is already in that cache, rows are
 * read back from memory. Otherwise the DQL is rerun through a NoCacheStrategyImpl whose callback
 * copies fetched rows into the cache, starting cacheDelta rows before the requested index.
 * process() runs the delegate; with dynamic loading on, it answers an out-of-range request by
 * refilling the cache around the missing position and running again.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.rt.context.ContextFactory;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.services.core.CacheException;
import com.emc.documentum.fs.services.core.impl.query.ICacheStrategy;
import com.emc.documentum.fs.services.core.impl.query.IQuery;
import com.emc.documentum.fs.services.core.impl.query.utils.IQueryCacheIterator;

import javax.xml.ws.handler.MessageContext;

public class MemoryCacheStrategyImpl implements ICacheStrategy {

    private IDfsLogger LOG = DfsLogger.getLogger(MemoryCacheStrategyImpl.class);

    IQuery query;

    IDfSession session;
    IDfQueryResults result;
    /**
     * The delegate that process and getResult forward to; every call to initCache replaces it.
     */
    ICacheStrategy cacheStrategy;
    /**
     * Position in the full result of the first cached row; initOffset resets it before each
     * refill.
     */
    int offset;
    boolean doDynamicLoading;

    MemoryCacheStrategyImpl(){
    }

    public MemoryCacheStrategyImpl(IQuery query, IDfSession session, IDfQueryResults result, boolean doDynamicLoading) throws DfException {
        this.query = query;
        this.session = session;
        this.result = result;
        this.doDynamicLoading = doDynamicLoading;
        init();
    }

    void init() throws DfException {
        //check if queryId is defined
        IQueryCache queryCache = null;
        // A query without an id cannot have cached rows yet, so the lookup is skipped, since it
        // would also create a cache.
        if (query.getQueryId() != null) {
            //check if query cache instance is in queryCacheManager
            queryCache = getQueryCacheInstance(query.getCacheStrategyType());
        }

        //if query cache instance was found and if query path is defined in queryCache
        if (queryCache != null && queryCache.contains(query.getQueryId())) {
            setCache(queryCache);
        } else {
            // The fetch in initCache starts delta rows before the starting index, so the offset
            // must too, with or without dynamic loading.
            initOffset((int) query.getStartingIndex());
            initCache();
        }
    }

    void initCache() throws DfException {
        if (LOG.isDebugEnabled()){LOG.debug("initCache: started");}
        
        NoCacheStrategyImpl noCacheStrategy= new NoCacheStrategyImpl(query, session, result, true);
        //create appropriate QueryCacheInstance and store it in queryCacheManager

        final IQueryCache innerQueryCache = getQueryCacheInstance(query.getCacheStrategyType());

        // A fresh query takes a generated id into both result and query, so a later request
        // carrying that id finds the entry in init. A known id is reused and its entry is
        // overwritten.
        if (query.getQueryId() == null) {
            result.setQueryId(innerQueryCache.generateQueryId(query));
            query.setQueryId(result.getQueryId());
        } else {
            result.setQueryId(query.getQueryId());
        }

        // Emptying the entry first keeps rows from an earlier window out of the refill.
        innerQueryCache.clearCache(result.getQueryId());
        try {
            innerQueryCache.addObject(result.getQueryId(), "UNUSED_PARAM_98276348278465789234784569234789247928347982347892347892749283478932");
            innerQueryCache.setOffset(result.getQueryId(), offset);
        } catch (CacheException e) {
            e.printStackTrace();
        }
        //execute  no-caching- strategy. This strategy put rows from original collection to queryCache
        //so cacheStrategy will find the required portion of data

        addListener(noCacheStrategy, innerQueryCache);

        //set internal cacheStrategy variable
        cacheStrategy = noCacheStrategy;
    }

    void setCache(IQueryCache queryCache) {
    	if (LOG.isDebugEnabled()){LOG.debug("setCache: started");}        	
        IQueryCacheIterator iter = new IQueryCacheIterator(queryCache, query);
        cacheStrategy = new CacheStrategyImpl(iter, result);
        result.setQueryId(query.getQueryId());
    }

    //add listener-callback to no-caching-strategy. This callback puts rows from original collection to queryCache
	void addListener(NoCacheStrategyImpl noCacheStrategy, final IQueryCache innerQueryCache) {
        // The flag is reset before each fill; in this class only a callback overflow sets it to
        // true, and processOutOfBounds reads it.
        innerQueryCache.setHasDataSourceMoreElements(false);
        noCacheStrategy.cacheStrategy.addCallback(new CacheStrategyImpl.ICallback() {
            // pos counts up from offset; lastindex is fixed here, while the starting index is read
            // again for each row.
            int pos = offset;
            int lastindex = (int) query.getLastIndex();
			boolean overflow = false;
			
            @Override
			public boolean processObject(IDfTypedObject typedObject) {
            	if (overflow) {return false;}
				try {
					innerQueryCache.addObject(result.getQueryId(), typedObject);
				} catch (CacheException e) {
					// error number 1: cache overflow
					if (e.getErrorNumber() == 1) {
						if (LOG.isDebugEnabled()){ LOG.debug("processObject: cache overflow"); }
						innerQueryCache.setHasDataSourceMoreElements(true);
						overflow = true;
						return false;
					} else {
						e.printStackTrace();
						throw new RuntimeException(e);
					}
				}
                // Every row is cached, but only rows inside the requested window report true.
                // Example: with start 25, delta 10 and last index 35, rows 15 to 24 are cached and
                // return false, and rows 25 to 34 return true.
                boolean retval = pos >= query.getStartingIndex() && pos < lastindex ;
                pos++;
                if (LOG.isDebugEnabled()){
                    LOG.debug("processObject: pos->"+pos);
                    LOG.debug("processObject: retval->"+retval);
                }
                return retval;
            }
			@Override
			public boolean needToStopProcess() {
				return overflow;
			}
        });
    }

    //try to find requested QueryCacheInstance in queryCacheManager, else create new one and put it in queryCacheManager
    IQueryCache getQueryCacheInstance(final CacheStrategyType cacheStrategyType) {
        // Creates the token's cache when absent; addQueryCache checks again under its lock, so
        // callers racing here still share one cache.
        ServiceContextAdapter serviceContext = (ServiceContextAdapter) ContextFactory.getInstance().getContext();
        IQueryCache queryCache = QueryCacheManager.getQueryCacheManagerInstance().getQueryCacheInstance(serviceContext.getToken(), cacheStrategyType);
        if (queryCache == null) {
            queryCache = QueryCacheManager.getQueryCacheManagerInstance().addQueryCache(serviceContext.getToken(), cacheStrategyType);
        }
		return  queryCache;
	}
    
    @Override
	public void process() throws DfException, CacheException {
    	if (LOG.isDebugEnabled()){ LOG.debug("process: started");    		}
    	try {
    		cacheStrategy.process();
			//force session to persist
			if (ThreadLocalStorage.get(ThreadLocalStorage.Entry.MESSAGE_CONTEXT) != null) {
				((MessageContext) ThreadLocalStorage.get(ThreadLocalStorage.Entry.MESSAGE_CONTEXT)).put("maintain-sticky-http-session", true);
			}
		} catch (CacheException e) {
			// error number 2: requested index is out of the cached range
			if (e.getErrorNumber() == 2) {
				// With dynamic loading off, or when processOutOfBounds declines, the out-of-range
				// error is swallowed and process returns normally.
				if (doDynamicLoading && processOutOfBounds(((Number)e.getErrorValue()).intValue()) ) {
					// Reruns against the delegate the refill installed; a further out-of-range
					// error can trigger another refill.
					process();
				}
			} else {
				throw e;
			}
		}
    	
	}
    
    //return true if some portion returned
	private boolean processOutOfBounds(int pos) throws DfException {
		if (LOG.isDebugEnabled()){LOG.debug("processOutOfBounds: pos->"+pos);}
		
    	IQueryCache queryCache = getQueryCacheInstance(query.getCacheStrategyType());
		// Declines only when the source is known to be exhausted and the position lies past the
		// last index.
		if (!queryCache.hasDataSourceMoreElemets() && pos > query.getLastIndex()) {
			return false;
		}
		
		initOffset(pos);
		
        // Example: last index 50, position 40 and delta 10 give offset 30, count 10 and start 40;
        // a position past the last index gives count 0.
        long cnt = query.getLastIndex() - pos;        
        query.setMaxResultCount(cnt >0?cnt:0);
        query.setStartingIndex( pos);
        
        initCache();
		return true;
	}

	/**
	 * Same clamp as NoCacheStrategyImpl.getOffset: position 25 with delta 10 gives 15, and
	 * position 4 gives 0.
	 */
	private void initOffset(int pos) {
        offset = pos - QueryCachePolicy.getQueryCachePolicyInstance().getCacheDelta();
        if (offset < 0) {
            offset = 0;
        }
	}

	@Override
	public IDfQueryResults getResult() {
		// Reads the current delegate, which a refill during process may have replaced.
		return cacheStrategy.getResult();
	}

	@Override
	public CacheStrategyType getCacheStrategyType() {
		return CacheStrategyType.MEMORY_CACHE_STRATEGY;
	}
}
