package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.search.IDfQueryProcessor;
import com.documentum.fc.client.search.IDfQueryStatus;
import com.documentum.fc.client.search.IDfResultsSet;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.QueryResult;
import com.emc.documentum.fs.datamodel.core.query.QueryStatus;
import com.emc.documentum.fs.datamodel.core.query.RepositoryStatusInfo;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchListener;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchProfileHandler;
import com.emc.documentum.fs.services.impl.DataPackageUtil;
import com.emc.documentum.fs.services.impl.SearchActionsUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.SearchStatusAdapterFactory;

/**
 * Executes getChunkedResults operation
 */
public class GetChunkedResultsAction implements IServiceAction<QueryResult, QueryExecution, CoreServiceException> {
    /**
     * Constructs execution action for full-text search (synchronous).
     *
     * @param query   Query object for the original query.
     * @param options sync search operationOptions
     */
    public GetChunkedResultsAction(Query query, OperationOptions options) {
        // The query and options are kept for every execute call, which reads the search profile
        // and paging settings from them.
        m_query = query;
        m_options = options;
    }

    /**
     * Execute the action.
     * <p/>
     * This method will return the pointers to the content (DataPackage object), not the content stream.
     *
     * @param parameter QueryExecution input object for the current Fulltext search request.
     * @return QueryResult output object.
     * @throws CoreServiceException
     */
    @Override
    public QueryResult execute(QueryExecution parameter) throws CoreServiceException {
        QueryResult results = new QueryResult();

        // The query id is checked first and returned unchanged in the result, so the caller can
        // keep asking for later chunks of the same search.
        String queryId = parameter.getQueryId();
        if (queryId == null) {
            throw new CoreServiceException("E_ASYNC_SEARCH_QUERYID_NULL");
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder("Entering GetChunkedResults.execute(").append(queryId).append(")").toString());
        }

        // Invalid execution parameters raise an unchecked IllegalArgumentException, not
        // CoreServiceException, so a caller that catches only the declared exception will not see
        // it.
        if (!SearchActionsUtil.isValidQueryExec(parameter)) {
            throw new IllegalArgumentException("E_SEARCH_SERVICE_BAD_QUERYEXECUTION_PARAMETERS");
        }

        // The paging flag is computed once and passed to the listener lookup, the profile handler
        // and createDataPackage, so all three use the same choice.
        boolean isPagingSupported = SearchActionsUtil.isPagingSupported(m_query, parameter, m_options);
        SearchListener listener = SearchActionsUtil.getSearchListener(m_query, parameter, isPagingSupported);
        
        // A null listener means no search state was found for this query id, and the request
        // fails.
        if (listener == null) {
        	throw new CoreServiceException("E_ASYNC_SEARCH_FAILED_TO_RETRIEVE_CACHE_VALUE");
        }
        
        IDfQueryProcessor processor = listener.getQueryProcessor();
        
        // handle multiple sources for synchronous search
        SearchProfileHandler profileHandler = new SearchProfileHandler(listener, m_options.getSearchProfile()); 
        // This runs before the result set, its size and the status are read, so all three reflect
        // what it did.
        profileHandler.handleSynchronousSearch(parameter, isPagingSupported);

        // get existing result set
        IDfResultsSet res = processor.getResults();
        DataPackage dataPackage = createDataPackage(res, processor, parameter, isPagingSupported);
        results.setDataPackage(dataPackage);
        results.setQueryId(queryId);

        IDfQueryStatus queryStatus = processor.getQueryStatus();
        QueryStatus qStatus = SearchStatusAdapterFactory.create(queryStatus, processor.getResultsSize());
        
        results.setQueryStatus(qStatus);

        // Debug detail is written only when info logging is also on; each repository adds four
        // separate debug lines.
        if (LOG.isInfoEnabled()) {
            LOG.info(new StringBuilder("GetChunkedResults for queryId [").append(queryId).append("] returns ").append(dataPackage.getDataObjects().size()).append(" results").toString());
            if (LOG.isDebugEnabled()) {
                LOG.debug(new StringBuilder("GetChunkedResults for queryId [").append(queryId).append("] : isCompleted ").append(qStatus.isCompleted()).toString());
                LOG.debug(new StringBuilder("GetChunkedResults for queryId [").append(queryId).append("] : isHasMoreResults ").append(qStatus.isHasMoreResults()).toString());
                for (RepositoryStatusInfo info : qStatus.getRepositoryStatusInfos()) {
                    LOG.debug(new StringBuilder("GetChunkedResults for queryId [").append(queryId).append("] returns ").append(info.getName()).toString());
                    LOG.debug(new StringBuilder("GetChunkedResults for queryId [").append(queryId).append("] returns ").append(info.getResultsCount()).toString());
                    LOG.debug(new StringBuilder("GetChunkedResults for queryId [").append(queryId).append("] returns ").append(info.getStatus()).toString());
                    LOG.debug(new StringBuilder("GetChunkedResults for queryId [").append(queryId).append("] returns ").append(info.getDetailedStatus()).toString());
                }
            }
        }
        return results;
    }

    /**
     * Creates data package
     * @param res search result set
     * @param processor DFC query processor
     * @param queryExecution query execution request for current search
     * @param pagingSupported - if paging is supported or not
     * @return created DataPackage
     * @throws CoreServiceException we cannot execute the search and return the result
     */
    private DataPackage createDataPackage(IDfResultsSet res, IDfQueryProcessor processor, QueryExecution queryExecution, boolean pagingSupported) throws CoreServiceException {
        // The starting index is counted over the whole result list, but when paging is used the
        // processor holds only a window that starts at its lower bound. The index is shifted into
        // that window: start 150 with lower bound 100 gives 50, while start 80 gives -20 and is
        // rejected.
        long from = queryExecution.getStartingIndex();

        // the lower bound is only subtracted once it has been obtained
        if (pagingSupported && processor.getRangeLowerBound() >= 0) {
            // remove the lower bound offset from the starting index
            from -= processor.getRangeLowerBound();
            if (from < 0) {
                throw new IllegalArgumentException(new StringBuilder("from can't be negative. startingindex was:").append(queryExecution.getStartingIndex()).append(" and lowerbound was:").append(processor.getRangeLowerBound()).toString());
            }
        }

        // The maximum result count is passed on as given; only the start index is adjusted.
        return DataPackageUtil.create(res, from, queryExecution.getMaxResultCount());
    }

    /**
     * Logger
     */
    private static final IDfsLogger LOG = DfsLogger.getLogger(GetChunkedResultsAction.class);

    /**
     * Search query
     */
    private Query m_query;

    /**
     * Search operation operationOptions
     */
    private OperationOptions m_options;
}
