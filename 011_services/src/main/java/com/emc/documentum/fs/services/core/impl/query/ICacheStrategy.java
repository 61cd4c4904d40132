/*
 * Strategy for running a query under one caching approach. process executes the query and may
 * throw DfException or CacheException, getResult exposes the IDfQueryResults, and the type
 * identifies which strategy it is.
 */
package com.emc.documentum.fs.services.core.impl.query;

import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.services.core.CacheException;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.IDfQueryResults;

public interface ICacheStrategy {

    /**
     * PassthroughQueryAdapter maps the datamodel's cache strategy values onto these constants.
     */
    public static enum CacheStrategyType {
    	DEFAULT_CACHE_STRATEGY,
        DFC_INTERNAL_CACHE_STRATEGY,
        MEMORY_CACHE_STRATEGY,
        NO_CACHE_STRATEGY
    }

    void process() throws DfException, CacheException;

    IDfQueryResults getResult();
    
    public ICacheStrategy.CacheStrategyType getCacheStrategyType();

}
