package com.emc.documentum.rest.search;

import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.Query;

/**
 * Adapts the results from a specific search API into a paged collection.
 */
public interface IResultAdapter<R> {
    /**
     * @param result The search engine's result.
     * @param query The query that was executed.
     * @param start The starting record where records are returned from.
     * @param limit The number of records returned.
     * @return A paged collection adapted from the specific search engine's result format.
     */
    SearchPage adapt(R result, Query query, int start, int limit, CollectionParam collectionParam );
}
