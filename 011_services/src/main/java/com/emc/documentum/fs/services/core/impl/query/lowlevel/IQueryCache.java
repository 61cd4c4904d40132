package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.emc.documentum.fs.services.core.CacheException;
import com.emc.documentum.fs.services.core.impl.query.ICacheStrategy;
import com.emc.documentum.fs.services.core.impl.query.IQuery;
import com.emc.documentum.fs.services.core.impl.query.IQueryId;

import java.util.Iterator;

/**
 * Query cache - cache for dfc objects.
 */
public interface IQueryCache {

    //ICacheStrategy functions

    public boolean isImplementCacheStrategyType(ICacheStrategy.CacheStrategyType cacheStrategyType);

    public boolean isValid();

    public boolean isOutOfDate(IQueryId queryId);

    //Cache functions
    public boolean contains(IQueryId queryId);

    public boolean isEmpty();

    public void addObject(IQueryId queryId, Object object) throws CacheException;

    /**
     * Indexes are int, while IQuery start and limit are long, so callers must narrow them.
     */
    public void putObject(IQueryId queryId, int index, Object object) throws CacheException;


    /* clear cache by query id*/
    public void clearCache(IQueryId queryId);

    /**
     * Query size of cache for query id
     *
     * @param id
     * @return int - cache size for the query id
     */
    public int size(IQueryId id);

    public Object get(IQueryId queryId, int index) throws CacheException;

    /*get query identity inside cache */
    public IQueryId getQueryId(IQueryId queryId);


    public void remove(IQueryId queryId, int index);

    /**
     * Generate query id for the query
     *
     * @param query
     */
    public IQueryId generateQueryId(IQuery query);


    /**
     * The raw Iterator states no element type, so callers cast each element.
     */
    public Iterator iterate(IQuery query);

    public void clearOutOfDates();

    public void setOffset(IQueryId q, int offset);

    public int getOffset(final IQueryId q);

    /**
     * Spelled Elemets here but Elements in the setter. Implementations must match both spellings
     * as written.
     */
    public boolean hasDataSourceMoreElemets();

    public void setHasDataSourceMoreElements(boolean hasDataSourceMoreElements);

}
