/*
 * Keeps query results in memory as one list of objects per query id, each list carrying an offset
 * and the time of its last write. Callers pass absolute result positions, and getPosition
 * subtracts the entry's offset, so position offset+k maps to list index k, while a negative
 * position means append. An entry expires once its write time is older than the policy's time to
 * live, and clearOutOfDates drops expired entries. iterate hands the cache to IQueryCacheIterator,
 * which reads it back through get and the shared more-elements flag.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CacheException;
import com.emc.documentum.fs.services.core.impl.query.ICacheStrategy;
import com.emc.documentum.fs.services.core.impl.query.IQuery;
import com.emc.documentum.fs.services.core.impl.query.IQueryId;
import com.emc.documentum.fs.services.core.impl.query.utils.IQueryCacheIterator;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleMemoryQueryCache implements IQueryCache {

    Map<IQueryId,CacheValue> cache = new ConcurrentHashMap<IQueryId, CacheValue>();

    /**
     * Creation time of the cache itself, which isValid falls back on when no entry is still fresh.
     */
    Date created = new Date();
    /**
     * Milliseconds, read once from the policy when the class is initialized and shared by every
     * instance.
     */
    static long timeToLive = QueryCachePolicy.getQueryCachePolicyInstance().getMaxTimeToLive();
    /**
     * One flag for the whole cache, not one per query id; IQueryCacheIterator reads it to tell
     * whether results exist beyond the cached ones.
     */
    boolean dataSourceMoreElements;

    IDfsLogger LOG = DfsLogger.getLogger(SimpleMemoryQueryCache.class);

    public boolean isImplementCacheStrategyType(ICacheStrategy.CacheStrategyType type) {
        return ICacheStrategy.CacheStrategyType.MEMORY_CACHE_STRATEGY.equals(type);
    }



    /**
     * True while any entry is fresh; with none fresh, true only until the cache itself outlives
     * timeToLive. Example: with 1000 ms to live, an empty cache 500 ms old is valid and one 2000
     * ms old is not.
     */
    public boolean isValid() {
        boolean found = false;
        for(IQueryId i : cache.keySet()) {
            if(isOutOfDate(i)==false) {
                found = true;
                break;
            }
        }
        if(found==false) {
            if(isOutOfDate(new Date(), created)) return false;
        }
        return true;
    }

    public boolean isOutOfDate(IQueryId queryId) {
        CacheValue cv = cache.get(queryId);
        // An id with no entry counts as expired.
        if(cv==null) return true;
        Date now = new Date();
        Date created = cv.getTime();
        if(LOG.isDebugEnabled()){
        LOG.debug("isOutOfDate: queryId->"+queryId);
        LOG.debug("isOutOfDate: date->"+now+" "+now.getTime());
        LOG.debug("isOutOfDate: created->"+created+" "+created.getTime());
        }
        return isOutOfDate(now, created);
    }

    private boolean isOutOfDate(Date now, Date created) {
        // The comparison is strictly greater: with 1000 ms to live, an entry written 1000 ms ago
        // is still fresh and one written 1001 ms ago has expired.
        boolean retval = (now.getTime()-created.getTime()) > timeToLive;
        if(LOG.isDebugEnabled()){LOG.debug("isOutOfDate: "+retval);}
        return retval;
    }


    public boolean contains(IQueryId queryId) {
        return cache.containsKey(queryId);
    }



    /**
     * Finds the stored key equal to the probe, copies the stored key's query onto the probe and
     * returns the stored key, or null when none matches. The probe must be a QueryId, or the cast
     * fails.
     */
    public IQueryId getQueryId(IQueryId dummy) {
    	 for(IQueryId queryId:cache.keySet()){
    		 if(queryId.equals(dummy)){
    			 QueryId q = (QueryId)dummy;
    			 q.setQuery(queryId.getQuery());
    			 return queryId;
    		 }
    	 }
    	 return null;

    }

    public boolean isEmpty() {
        // An entry that setOffset created with no objects still counts, so the cache is not empty
        // then.
        if(cache.keySet().size()==0) return true;
        return false;
    }


    public synchronized void addObject(IQueryId queryId, Object o) throws CacheException {
       // Position -1 makes putObject append at the end of the list.
       putObject(queryId, -1, o);
    }

    public synchronized void putObject(IQueryId queryId, int pos, Object o) throws CacheException {
       // Example: with offset 20, position 25 becomes list index 5, and a negative position passes
       // through unchanged and means append.
       pos = getPosition(pos, queryId);
       CacheValue value =  cache.get(queryId);
       if(value==null) value = new CacheValue();
       List<Object> list = value.getObjects();
       if(LOG.isDebugEnabled()){
       LOG.debug("putObject: list.size->"+list.size());
       LOG.debug("putObject: queryId->"+queryId);
       LOG.debug("putObject: o->"+o);
       }
       // The limit is checked before the sentinel test, so a full list rejects even EMPTY_PARAM,
       // with error number 1.
       if(list.size()>=QueryCachePolicy.getQueryCachePolicyInstance().getCacheQueryMaxElements()) {
           CacheException ce = new CacheException("E_CACHE_OVERFLOW");
           ce.setErrorNumber(1);
           throw ce;
       }
       // The sentinel adds nothing, but it still creates the entry if it is absent and refreshes
       // its time below, which keeps the entry from expiring.
       if(!EMPTY_PARAM.equals(o)) {
        if(pos < 0) list.add(o);
        else {
            // An index past the end of the list makes List.add throw IndexOutOfBoundsException
            // rather than a CacheException.
            list.add(pos, o);
        }
       }
       value.setTime(new Date());
       if(LOG.isDebugEnabled()){LOG.debug("putObject: object added, list.size->"+list.size());}
       // This put is needed when the entry was created above; otherwise it stores the same value
       // again.
       cache.put(queryId, value);
    }


    public void clearCache(IQueryId queryId) {
        cache.remove(queryId);
    }


    public int size(IQueryId queryId) {
        CacheValue cv = cache.get(queryId);
        if(cv!=null) return cv.getObjects().size();
        return 0;
    }



    /**
     * Returns the object at specified index. Index starts from 0.
     * @param queryId
     * @param pos
     * @throws CacheException
     * @return
     */
    public synchronized Object get(IQueryId queryId, int pos) throws CacheException {
       if(LOG.isDebugEnabled()){
           LOG.debug("get: queryId->"+queryId);
           LOG.debug("get: pos->"+pos);
       }
       int oldPos = pos;
       // A negative position, or one below the entry's offset, stays negative here and fails the
       // bounds check below.
       pos = getPosition(pos, queryId);
       if(LOG.isDebugEnabled()){LOG.debug("get: newpos->"+pos);}
       CacheValue cv = cache.get(queryId);
       // With no entry, the result is null rather than an exception.
       if(cv==null) return null;
       List list = cv.getObjects();
       if(LOG.isDebugEnabled()){LOG.debug("get: list->"+list);}
       if(pos>=list.size() || pos < 0) {
           if(LOG.isDebugEnabled()){
               LOG.debug("get: index out of bounds");
           }
           CacheException ce = new CacheException("E_CACHE_INDEX_OUT_OF_BOUNDS");
           ce.setErrorNumber(2);
           // The error value is the position the caller passed, before the offset was subtracted.
           ce.setErrorValue(oldPos);
           throw ce;
       }
       return list.get(pos);
    }


    /**
     * Remove position pos (index starts from 0)
     * @param queryId
     * @param pos
     */
    public synchronized void remove(IQueryId queryId, int pos) {
        CacheValue cv = cache.get(queryId);
        if(cv!=null) {
            pos = getPosition(pos, queryId);
            List list = cv.getObjects();
            // A negative or out-of-range index makes List.remove throw IndexOutOfBoundsException.
            list.remove(pos);
            if(LOG.isDebugEnabled()){
              LOG.debug("remove position: queryId->"+queryId);
              LOG.debug("remove: pos->"+pos);
            }
            if(list.isEmpty()){
                // Removing the last element drops the whole entry and its offset with it, so
                // getOffset returns 0 afterwards.
                cache.remove(queryId);
                if(LOG.isDebugEnabled()){LOG.debug("remove due to empty list: queryId->"+queryId);}
            }
        }
        return;
    }


    private int getPosition(int pos, IQueryId queryId) {
        /**
        * if pos<0 then this method tells get to retrieve/insert
        * last object in a this list
        */
        if(pos<0) return pos;
        /*
        * Otherwise decrease pos by query offset.
        */
        return pos-getOffset(queryId);
    }



    /**
     * Returns a query id for query q, whose payload is the query string
     * and whose docbase is the first of the query's docbase names.
     * @param q
     * @return
     */
    public IQueryId generateQueryId(IQuery q) {
    	// The id string is the current time in milliseconds. If the query has no docbase names,
    	// next() throws NoSuchElementException.
    	return new QueryId(new Date().getTime()+"", q.getDocbaseNames().iterator().next(), q.getQueryAsString());
    }



    /**
     * Returns query iterator which respects query limit and offset.
     * @param id
     * @return
     */
    public Iterator iterate(IQuery id) {
        if(LOG.isDebugEnabled()){
            LOG.debug("iterate: queryId->"+((id!=null) ? id.getQueryId() : null));
            LOG.debug("iterate: size(queryId)->"+((id!=null) ? size(id.getQueryId()) :0));
        }
        // A null query is passed through, and the iterator then keeps its default fields.
        return new IQueryCacheIterator(this, id);

    }



    public void clearOutOfDates() {
       // ConcurrentHashMap key views are weakly consistent, so removing entries during this loop
       // throws no ConcurrentModificationException.
       for(IQueryId queryId:cache.keySet()) {
           if(isOutOfDate(queryId)) cache.remove(queryId);
       }
    }

    public int getOffset(IQueryId queryId) {
        CacheValue value = cache.get(queryId);
        if(value==null) return 0;
        return value.getOffset();
    }


    public boolean hasDataSourceMoreElemets() {
        return dataSourceMoreElements;
    }


    public void setHasDataSourceMoreElements(boolean b) {
        this.dataSourceMoreElements = b;
    }

    public void setOffset(IQueryId queryId, int newOffset) {
        CacheValue cv = cache.get(queryId);
        // Creates an empty entry, so an offset can be set before any object is stored; putObject
        // later appends to that same entry.
        if(cv==null){
            cv = new CacheValue();
            cache.put(queryId, cv);
        }
        cv.setOffset(newOffset);
    }

    /**
     * Sentinel value: putObject stores nothing for an object equal to it.
     */
    public final static String EMPTY_PARAM = "UNUSED_PARAM_98276348278465789234784569234789247928347982347892347892749283478932";


}
