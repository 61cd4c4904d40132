/*
 * Holds a pass-through DQL query with its target repository, cache strategy and result window, and
 * normalises them in validate before execution. A query without a queryId must have a non-blank
 * string and exactly one non-empty docbase name; a query with a queryId skips those checks.
 * validate then resolves the default strategy and clamps or fills in maxResultCount from the cache
 * policy. Callers should run it before reading the window or the last index.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.QueryValidationException;
import com.emc.documentum.fs.services.core.impl.query.ICacheStrategy;
import com.emc.documentum.fs.services.core.impl.query.IQuery;
import com.emc.documentum.fs.services.core.impl.query.IQueryId;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class DfPassthroughQuery implements IQuery {

    private static final IDfsLogger LOG = DfsLogger.getLogger(DfPassthroughQuery.class);
    String query;
    IQueryId queryId;
    Set<String> docbaseNames = new HashSet<String>();
    /**
     * New queries use the in-memory strategy unless the caller changes it. DEFAULT_CACHE_STRATEGY
     * is replaced by the policy's choice in validate.
     */
    ICacheStrategy.CacheStrategyType cacheStrategyType = ICacheStrategy.CacheStrategyType.MEMORY_CACHE_STRATEGY;
    long startingIndex = 0;
    /**
     * Negative until set, so that validate gives a query without an explicit limit the policy
     * maximum (all rows under NO_CACHE_STRATEGY).
     */
    long maxResultCount = -1;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public DfPassthroughQuery(String query) {
        this.query = query;
    }

    public String getQueryAsString() {
        return query;
    }

    public Set<String> getDocbaseNames() {
        return docbaseNames;
    }

    public void validate() throws QueryValidationException {
        // With a queryId, DfQueryService.getSession takes the repository from the id, so the
        // string and docbase checks apply only when there is no id.
        if (getQueryId() == null) {
            if (StringUtils.isBlank(getQueryAsString())) {
                throw new QueryValidationException("E_QUERYSERVICE_INVALID_QUERYSTRING");
            }
            // Takes the first element of the set, which for a HashSet with several names is an
            // arbitrary one; the size check below rejects more than one name.
            if (getDocbaseNames() == null || getDocbaseNames().size() == 0 || StringUtils.isEmpty((String) getDocbaseNames().toArray()[0])) {
                throw new QueryValidationException("E_QUERYSERVICE_DOCBASENAMES_EMPTY");
            }
            if (getDocbaseNames().size() > 1) {
                throw new QueryValidationException("E_QUERYSERVICE_MULTIDOCNAMES");
            }
        }
        // The default strategy must be resolved before the limit check, because that check treats
        // NO_CACHE_STRATEGY differently.
        if (ICacheStrategy.CacheStrategyType.DEFAULT_CACHE_STRATEGY.equals(getCacheStrategyType())) {
            setCacheStrategyType(QueryCachePolicy.getQueryCachePolicyInstance().getDefaultStrategy());
        }
        int maxelements = QueryCachePolicy.getQueryCachePolicyInstance().getQueryMaxResult();
        // With a policy maximum of 1000: a request for 5000 under MEMORY_CACHE_STRATEGY becomes
        // 1000, and 5000 under NO_CACHE_STRATEGY stays 5000. The -1 default becomes 1000, or
        // Integer.MAX_VALUE under NO_CACHE_STRATEGY.
        if (getMaxResultCount() > maxelements && !ICacheStrategy.CacheStrategyType.NO_CACHE_STRATEGY.equals(getCacheStrategyType())) {
            LOG.info("--------------------------SYSTEM ADMINISTRATORS ATTENTION-------------------------------------------------");
            LOG.info(String.format("PassthroughQuery.getMaxResultCount()=%s, it is great than maximal allowed value %s ",getMaxResultCount(),maxelements));
            LOG.info(String.format("It will truncated to %s ",maxelements));
            LOG.info(String.format("To increase this limit, system administrator should change dfs-runtime.properties, parameter dfs.query_cache_policy.query_max_elements"));
            LOG.info(String.format("If system administrator does not increase it, QueryService will works, but it may degrade its performance."));
            LOG.info(String.format("To get debug info, turn debug level on in log4j2.properties for class %s", DfPassthroughQuery.class.getCanonicalName()));
            if(LOG.isDebugEnabled()) {
                LOG.debug("--------------------------DEBUG INFO----------------------------------------------------------------------");
                LOG.debug(toString());
                LOG.debug("-----------------------------------------------------------------------------------------------------------");
            }
            setMaxResultCount(maxelements);
        } else if (getMaxResultCount() < 0) {
            if ( ICacheStrategy.CacheStrategyType.NO_CACHE_STRATEGY.equals(getCacheStrategyType())) {
                setMaxResultCount(Integer.MAX_VALUE);
            } else {
                setMaxResultCount(maxelements);
            }
        }
    }

    public long getStartingIndex() {
        return startingIndex;
    }

    public long getMaxResultCount() {
        return maxResultCount;
    }

    public void setMaxResultCount(long maxResultCount) {
        this.maxResultCount = maxResultCount;
    }

    public void setStartingIndex(long startingIndex) {
        this.startingIndex = startingIndex;
    }

    public IQueryId getQueryId() {
        return queryId;
    }

    public void setQueryId(IQueryId queryId) {
        this.queryId = queryId;
    }

    public ICacheStrategy.CacheStrategyType getCacheStrategyType() {
        return cacheStrategyType;
    }

    public void setCacheStrategyType(ICacheStrategy.CacheStrategyType cacheStrategyType) {
        this.cacheStrategyType = cacheStrategyType;
    }

    public void addDocbaseName(String docbaseName) {
        if (docbaseNames == null) {
            docbaseNames = new HashSet<String>();
        }
        docbaseNames.add(docbaseName);
    }

    public long getLastIndex() {
        // Computed as start plus count, so start 20 with a maximum of 50 gives 70. The long
        // arithmetic keeps Integer.MAX_VALUE plus a start from overflowing.
        return getMaxResultCount() + getStartingIndex();
    }

    @Override
    public String toString() {
        // Multi-line dump that validate writes to the debug log when a query is over the limit.
        return "\nDfPassthroughQuery{" +
                "\n\tquery='" + query + '\'' + "\n" +
                ",\tqueryId=" + queryId + "\n" +
                ",\tdocbaseNames=" + docbaseNames + "\n" +
                ",\tcacheStrategyType=" + cacheStrategyType+"\n"+
                ",\tstartingIndex=" + startingIndex+ "\n" +
                ",\tmaxResultCount=" + maxResultCount+"\n"+
                '}';
    }
}
