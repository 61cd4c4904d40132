/*
 * Starts a DFC search for a query and returns straight away with only the caller's query id. A
 * cache of search listeners decides whether a search already exists for the query, the execution
 * parameters and the paging support. On a miss, execute builds a query processor, attaches a
 * listener, stores the listener in the cache and then starts the search. On a hit, it starts
 * nothing.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.search.DfSearchException;
import com.documentum.fc.client.search.IDfQueryDefinition;
import com.documentum.fc.client.search.IDfQueryProcessor;
import com.documentum.fc.client.search.IDfSearchService;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.QueryResult;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.ISearchCacheKey;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.ISearchCacheKeyBuilder;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchCacheKey;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchCacheKeyBuilder;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchCacheManager;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchListener;
import com.emc.documentum.fs.services.impl.SearchServicesUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.IDfQueryDefinitionFactory;

public class AsyncSearchAction
		implements IServiceAction<QueryResult, QueryExecution, CoreServiceException> {

	private static final IDfsLogger LOG = DfsLogger
			.getLogger(AsyncSearchAction.class);
	/**
	 * The query and options are fixed at construction, and each execute call supplies the
	 * execution parameters.
	 */
	private OperationOptions m_options;
	private ISearchCacheKeyBuilder m_cacheKeyBuilder;
	private Query m_query;

	public AsyncSearchAction(Query query, OperationOptions options,
			ISearchCacheKeyBuilder cacheKeyBuilder) {
		m_query = query;
		m_options = options;
		m_cacheKeyBuilder = cacheKeyBuilder;
	}

	@Override
	public QueryResult execute(QueryExecution parameter)
			throws CoreServiceException {
		final long startTime = System.currentTimeMillis();

		// The id is checked before the query is built, so a null id fails without touching the
		// cache or the search service.
		final String queryId = getQueryId(parameter);

		final IDfQueryDefinition dfQuery = IDfQueryDefinitionFactory.buildQuery(
				m_query, parameter, m_options);
		// Paging support is passed into both key builders and also decides whether a range is set
		// on the processor.
		final boolean isPagingSupported = IDfQueryDefinitionFactory
				.isPagingSupported(dfQuery);

		// retrieve SearchListener from cache
		final ISearchCacheKey cacheKey = m_cacheKeyBuilder.buildCacheKey(m_query,
				parameter, isPagingSupported);
		// A hit means a listener is already cached for this key, so the block below is skipped and
		// no second search is started.
		SearchListener cachedSearchListener = SearchCacheManager
				.getSearchCacheManagerInstance().getQueryListener(cacheKey);
		// and if null, build & start query
		if (cachedSearchListener == null) {
			if (LOG.isDebugEnabled())
				LOG.debug("Query not found in cache. key:" + cacheKey.toString());

			final IDfSearchService searchService = SearchServicesUtil
					.getSearchService(null);

			final IDfQueryProcessor queryProcessor = searchService
					.newQueryProcessor(dfQuery, true);

			// build cacheKey
			final SearchCacheKeyBuilder searchKeyBuilder = new SearchCacheKeyBuilder();
			final SearchCacheKey searchCacheKey = searchKeyBuilder.buildCacheKey(
					m_query, parameter, isPagingSupported);

			// setting paging range at query execution
			setPagingRange(searchCacheKey, isPagingSupported, queryProcessor);

			final SearchListener searchListener = new SearchListener(queryProcessor);
			// The listener is attached and cached before search() runs, so it receives the
			// processor's events and later calls find it from the start.
			queryProcessor.addListener(searchListener);

			SearchCacheManager.getSearchCacheManagerInstance().setQueryListener(
					searchCacheKey, searchListener);

			if (LOG.isDebugEnabled())
				LOG.debug("Starting DFC Search: " + dfQuery + " with id=["
						+ searchCacheKey + "]");

			queryProcessor.search();
		}

		// The result carries only the query id.
		QueryResult results = new QueryResult();
		results.setQueryId(queryId);

		DfsEventLogger
				.logDebugEvent("AsyncSearchAction",
						DfsUtil.getEventData(EventData.State.SUCCESS, "Result : "
								+ results.toString()), null, null, null,
						DfsUtil.getDuration(startTime));
		return results;
	}

	protected String getQueryId(QueryExecution parameter)
			throws CoreServiceException {
		final String queryId = parameter.getQueryId();
		if (LOG.isDebugEnabled())
			LOG.debug("AsyncSearchAction.execute(" + queryId + ")");

		if (queryId == null) {
			throw new CoreServiceException("E_ASYNC_SEARCH_QUERYID_NULL");
		}
		return queryId;
	}

	private static void setPagingRange(SearchCacheKey cacheKey,
			boolean pagingSupported, IDfQueryProcessor queryProcessor)
					throws CoreServiceException {

		// The range is applied only when paging is supported and the key's upper bound is
		// positive: from 0 and to 50 gives setRange(0, 50), while to 0 leaves the processor's
		// default range.
		if (pagingSupported) {
			Long from = cacheKey.getFrom();
			Long to = cacheKey.getTo();
			// don't set paging range without a positive upper bound
			if (to <= 0)
				return;
			try {
				queryProcessor.setRange(from.intValue(), to.intValue());
			} catch (DfSearchException e) {
				// DFC range errors are wrapped so the caller sees only CoreServiceException.
				throw new CoreServiceException(e);
			}
		}
	}

	protected Query getQuery() {
		return m_query;
	}
}
