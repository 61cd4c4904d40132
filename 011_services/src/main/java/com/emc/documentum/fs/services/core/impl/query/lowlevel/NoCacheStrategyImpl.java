/*
 * Runs the query's DQL on the given session as soon as it is constructed, and hands the row
 * iterator to a CacheStrategyImpl that processes the rows and builds the result. By default the
 * iterator covers the query's own starting index and maximum count. With doNotLimitResult it
 * starts cacheDelta rows earlier and reads up to cacheQueryMaxElements rows, which is the window
 * MemoryCacheStrategyImpl fills its cache from.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.services.core.CacheException;
import com.emc.documentum.fs.services.core.impl.query.ICacheStrategy;
import com.emc.documentum.fs.services.core.impl.query.IQuery;
import com.emc.documentum.fs.services.core.impl.query.utils.IDfCollectionIterator;
import com.emc.documentum.fs.services.core.impl.query.utils.QIterator;

/**
 * 
 * <pre>
 * This strategy executes query and do not store result in cash.
 * If callbacks are defined, call them.
 * May be used without callbacks: filling cached and validate rows only. 
 * 
 * </pre>
 *
 */
public class NoCacheStrategyImpl implements ICacheStrategy {

	IQuery query;
    IDfSession session;
    IDfQueryResults result;
    /**
     * Package-visible; MemoryCacheStrategyImpl attaches its row callback here before process runs.
     */
    CacheStrategyImpl cacheStrategy;
    boolean doNotLimitResult;
    
    
    public NoCacheStrategyImpl(IQuery query, IDfSession session, IDfQueryResults result) throws DfException {
    	this(query, session, result, false);
    }

    public NoCacheStrategyImpl(IQuery query, IDfSession session, IDfQueryResults result, boolean doNotLimitResult) throws DfException {
        this.query = query;
        this.session = session;
        this.result = result;
        this.doNotLimitResult = doNotLimitResult;
        cacheStrategy=new CacheStrategyImpl(getIDfCollection(), result);
    }


 	public void process() throws DfException, CacheException {
		cacheStrategy.process();
	}

	@Override
	public IDfQueryResults getResult() {
		return cacheStrategy.getResult();
	}

	@Override
	public CacheStrategyType getCacheStrategyType() {
		return CacheStrategyType.NO_CACHE_STRATEGY;
	}
    
    private QIterator<IDfTypedObject> getIDfCollection() throws DfException{
        IDfQuery q = QueryPolicy.getInstance().getDfQuery();
        q.setDQL(query.getQueryAsString());

        long startingIndex = query.getStartingIndex();
        long maxResultCount = query.getMaxResultCount();
        // The widened window begins where MemoryCacheStrategyImpl.initOffset puts its offset, so
        // the callback's position count matches the rows returned.
        if (this.doNotLimitResult) {
        	startingIndex = getOffset(startingIndex);
        	maxResultCount = QueryCachePolicy.getQueryCachePolicyInstance().getCacheQueryMaxElements();
        }

        return new IDfCollectionIterator(q.execute(session, 0), startingIndex, maxResultCount);
    }

	private long getOffset(long startingIndex) {
		int cacheDelta = QueryCachePolicy.getQueryCachePolicyInstance().getCacheDelta();
        // Example: starting index 25 with delta 10 gives 15, and starting index 4 gives 0, so the
        // window never starts before the first row.
        return startingIndex - cacheDelta  < 0  ?  0  :  startingIndex - cacheDelta;
	}
}
