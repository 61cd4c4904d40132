/*
 * Runs a query built by DfcSearchQueryAdapter against the DFC search service and returns the query
 * processor that holds its results. execute opens a processor from the injected service provider,
 * limits it to the requested result window and blocks until the search ends or the configured
 * timeout passes. It then always logs the processor history and lets SearchErrorHandler turn an
 * error in the query status into an exception. Wait and search failures are rethrown as
 * DataServiceException with the code E_FULLTEXT.
 */
package com.emc.documentum.rest.search.dfc;

import com.documentum.fc.client.search.DfSearchException;
import com.documentum.fc.client.search.IDfQueryBuilder;
import com.documentum.fc.client.search.IDfQueryDefinition;
import com.documentum.fc.client.search.IDfQueryProcessor;
import com.emc.documentum.rest.config.AppEnvironment;
import com.emc.documentum.rest.search.IQueryExecutor;
import com.emc.documentum.rest.search.error.DataServiceException;
import com.emc.documentum.rest.search.error.SearchErrorHandler;
import com.emc.documentum.rest.util.LogHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

public class DfcSearchExecutor implements IQueryExecutor {

    @Autowired
    private DfcSearchServiceProvider dfcSearchServiceProvider;

    private static final Log LOGGER = LogFactory.getLog(DfcSearchExecutor.class);

    /**
     * The setting is read in seconds and defaults to 60, so the default wait is 60 * 1000 = 60000
     * ms. The multiplication is done in int and then widened to long.
     */
    private long maxQueryDelayInMs = AppEnvironment.INSTANCE.get("rest.search.dfc.request.timeout", Integer.class, 60) * 1000;

    @Override
    public IDfQueryProcessor execute(Object query, int start, int limit) {
        // Fails with IllegalArgumentException for anything that is not a builder. A builder is
        // used here both as an IDfQueryDefinition and as an IDfQueryBuilder.
        Assert.isInstanceOf(IDfQueryBuilder.class, query);

        IDfQueryProcessor queryProcessor = dfcSearchServiceProvider
            .getSearchService()
            .newQueryProcessor((IDfQueryDefinition) query, false);
        try {
            // The range end is inclusive, so start 20 with limit 10 asks for results 20 through
            // 29.
            queryProcessor.setRange(start, start + limit - 1);
            queryProcessor.blockingSearch(maxQueryDelayInMs);
        } catch (InterruptedException e) {
            throw new DataServiceException("E_FULLTEXT", e);
        } catch (DfSearchException e) {
            throw new DataServiceException("E_FULLTEXT", e);
        } finally {
            // Placed in finally so the processor history is logged even when the search is
            // interrupted or fails.
            setDebugOutput(queryProcessor);
        }

        // Runs only after a search that did not throw. A failure the processor records in its
        // query status still becomes an exception here instead of a partial result.
        handleErrors((IDfQueryBuilder) query, queryProcessor);

        return queryProcessor;
    }

    private void handleErrors(IDfQueryBuilder query, IDfQueryProcessor queryProcessor) {
        SearchErrorHandler errorHandler = new SearchErrorHandler();
        errorHandler.throwException(query, queryProcessor.getQueryStatus());
    }

    private void setDebugOutput(IDfQueryProcessor queryProcessor) {
        String history = queryProcessor.getQueryStatus().getHistory();
        LogHelper.debugWithCode(LOGGER, "L_QUERY_PROCESSOR_HISTORY", history);
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

}
