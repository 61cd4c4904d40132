/*
 * Builds an ISearchCacheKey from a query, its execution settings and whether the query is
 * full-text.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;

public interface ISearchCacheKeyBuilder
{
    ISearchCacheKey buildCacheKey(Query theQuery, QueryExecution queryExecution, boolean p_isFullTextQuery);
}
