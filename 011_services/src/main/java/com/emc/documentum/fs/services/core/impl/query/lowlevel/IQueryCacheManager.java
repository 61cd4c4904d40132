/*
 * Looks up, creates and removes query caches kept per repository name and cache strategy type, and
 * offers a housekeeping pass over them.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.emc.documentum.fs.services.core.impl.query.ICacheStrategy;

public interface IQueryCacheManager {
    public IQueryCache getQueryCacheInstance(String docbaseName, ICacheStrategy.CacheStrategyType cacheStrategyType);

    public IQueryCache addQueryCache(String docbase, ICacheStrategy.CacheStrategyType cacheStrategyType);

    public void removeQueryCache(String docbase, IQueryCache docbaseQueryCache);

    public void doHouseKeep();
}
