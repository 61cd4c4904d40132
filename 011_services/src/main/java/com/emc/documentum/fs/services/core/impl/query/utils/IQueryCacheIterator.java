/*
 * Walks a cached query result by calling the cache's get, starting at the query's starting index
 * and returning at most maxResultCount objects. The positions it passes to the cache are absolute,
 * and the cache maps them through its offset.
 */
package com.emc.documentum.fs.services.core.impl.query.utils;

import com.emc.documentum.fs.services.core.CacheException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.query.IQuery;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.IQueryCache;

public class IQueryCacheIterator implements QIterator {

    IQueryCache queryCache;
    IQuery query;
    int pos = 0;
    int size = 0;
    int limit = -1;
    int cnt = 0;

    public IQueryCacheIterator(IQueryCache queryCache, IQuery query) {
        this.queryCache = queryCache;
        if(query!=null) {
            this.query = query;
            // Size is read once here, so objects added to the cache later are not seen by hasNext
            // or hasMoreResults.
            size = queryCache.size(query.getQueryId());
            pos = (int)query.getStartingIndex();
            limit = (int)query.getMaxResultCount();
        }
    }

    public boolean hasMoreResults() {
        if(size <= pos && !queryCache.hasDataSourceMoreElemets()) return false;
        return true;
    }

    public boolean hasNext() {
        // With a size of zero the limit is never applied, so next keeps calling get until it
        // returns null or throws.
        if(size!=0 && limit>=0 && cnt>=limit) return false;
        return true;
    }

    public Object next() {
        if(!hasNext()) throw new RuntimeException(new CoreServiceException("E_LIMIT_HAS_BEEN_VIOLATED"));
        cnt++;
        try {
            return queryCache.get(query.getQueryId(), pos++);
        } catch(CacheException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void remove() {
        throw new RuntimeException(new CoreServiceException("E_UNSUPPORTED_OPERATION"));
    }

    /**
     * Advances the position without counting toward the limit.
     */
    public void skip(int cnt) {
        pos+=cnt;
    }

    public void setLimit(int limit) {
        this.limit = limit;
        // Resetting the count lets the same iterator serve another page.
        this.cnt = 0;
    }
}
