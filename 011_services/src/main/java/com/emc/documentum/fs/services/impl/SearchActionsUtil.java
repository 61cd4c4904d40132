/*
 * Helpers for search actions. They check the paging values of a query execution and fetch a search
 * or facet listener from the shared SearchCacheManager. The listener is looked up by a key built
 * from the query, the execution and a paging flag. Paging support itself is decided by building
 * the DFC query definition and asking the factory about it.
 */
package com.emc.documentum.fs.services.impl;

import com.documentum.fc.client.search.IDfQueryDefinition;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.FacetCacheKeyBuilder;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.ISearchCacheKey;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchCacheKeyBuilder;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchCacheManager;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchListener;
import com.emc.documentum.fs.services.impl.adapters.dfc.IDfQueryDefinitionFactory;

public class SearchActionsUtil {

    private static final IDfsLogger LOG = DfsLogger.getLogger(SearchActionsUtil.class);

    public static boolean isValidQueryExec(QueryExecution queryExecution) {
        // The starting index is narrowed to int before the check.
        int from = (int) queryExecution.getStartingIndex();
        int max = queryExecution.getMaxResultCount();
        // Only negative values are rejected, so a start of 0 with a max of 0 is valid.
        if (from < 0 || max < 0) {
            return false;
        }

        return true;
    }

    public static SearchListener getSearchListener(Query query,
                                                   QueryExecution queryExecution, boolean isPagingSupported) {
        SearchCacheKeyBuilder cacheKeyBuilder = new SearchCacheKeyBuilder();
        ISearchCacheKey searchCacheKey = cacheKeyBuilder.buildCacheKey(query, queryExecution, isPagingSupported);
        // Search and facet listeners come from the same cache manager; they differ only in which
        // builder makes the key.
        return SearchCacheManager.getSearchCacheManagerInstance().getQueryListener(searchCacheKey);
    }


    public static SearchListener getFacetListener(Query query,
                                                  QueryExecution queryExecution, boolean isPagingSupported) {
        FacetCacheKeyBuilder cacheKeyBuilder = new FacetCacheKeyBuilder();

        ISearchCacheKey searchCacheKey = cacheKeyBuilder.buildCacheKey(query, queryExecution, isPagingSupported);
        return SearchCacheManager.getSearchCacheManagerInstance().getQueryListener(searchCacheKey);
    }

    /**
     * Its boolean fits the isPagingSupported argument that the listener methods take.
     */
    public static boolean isPagingSupported(Query query,
                                            QueryExecution queryExecution, OperationOptions operationOptions)
            throws CoreServiceException {

        // A failure while building the definition surfaces as CoreServiceException.
        IDfQueryDefinition dfQuery = IDfQueryDefinitionFactory.buildQuery(query, queryExecution, operationOptions);
        return IDfQueryDefinitionFactory.isPagingSupported(dfQuery);
    }
}
