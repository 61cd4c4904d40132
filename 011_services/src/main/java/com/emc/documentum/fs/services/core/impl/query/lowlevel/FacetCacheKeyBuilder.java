/*
 * Builds a FacetCacheKey from the query, its execution and the session manager of the current
 * context.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;

public class FacetCacheKeyBuilder implements ISearchCacheKeyBuilder {

    private static final IDfsLogger LOG = DfsLogger.getLogger(FacetCacheKeyBuilder.class);

    @Override
    public FacetCacheKey buildCacheKey(final Query query, QueryExecution queryExecution,
            boolean m_isPagingSupported) {
        FacetCacheKey facetCacheKey = null;
        try {
            facetCacheKey = new FacetCacheKey(query, queryExecution, DfcSessionManager.getSessionManager());
        } catch (ResourceLookupException e) {
            LOG.error("Failed to retrieve Session Manager and failed to retrieve facet Cached Query.", e);
        }
        return facetCacheKey;
    }

}
