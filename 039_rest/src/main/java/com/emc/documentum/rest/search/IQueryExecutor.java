package com.emc.documentum.rest.search;

/**
 * Runs an adapted query for one page. DataService passes a zero-based start of (page - 1) *
 * itemsPerPage and a limit of itemsPerPage.
 */
public interface IQueryExecutor<R, Q> {
    /**
     * Execute a query and return the result.
     *
     * @param queryInstance An object representing a query.
     * @param start          The starting record.
     * @param limit          The number of records to return.
     * @return Some type of result representing the execution of the query.
     */
    R execute(Q queryInstance, int start, int limit);

    String getName();
}
