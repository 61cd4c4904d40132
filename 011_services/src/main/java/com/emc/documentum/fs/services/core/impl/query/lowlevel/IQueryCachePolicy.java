/*
 * Settings for query caching. DfPassthroughQuery.validate reads the result limit and the default
 * strategy, and DfcInternalCacheStrategyImpl uses the time to live in seconds as its DFC currency
 * check value.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.emc.documentum.fs.services.core.impl.query.ICacheStrategy;

/**
 * Query cache policy.
 */
public interface IQueryCachePolicy {
    public int getQueryMaxResult();

    public void setQueryMaxResult(int value);

    public int getCacheQueryMaxElements();

    public void setCacheQueryMaxElements(int value);

    public ICacheStrategy.CacheStrategyType getDefaultStrategy();

    public void setDefaultStrategy(ICacheStrategy.CacheStrategyType cacheStrategyType);

    public long getMaxTimeToLive();

    public void setMaxTimeToLive(long seconds);

    public int getMaxTimeToLiveInseconds();

    public int getCacheDelta();

    public void setCacheDelta(int cacheDelta);
}
