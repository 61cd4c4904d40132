/*
 * Returns the facets computed for an earlier search identified by the query id, together with its
 * query status and total result size. execute checks the query id, gets the facet listener for the
 * query, lets the search profile handler compute facets synchronously, and then converts the
 * processor's facets and status into the returned object. The query and options are fixed at
 * construction. No exception is caught here, so failures from the listener, handler or adapters
 * propagate as thrown.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.search.IDfFacet;
import com.documentum.fc.client.search.IDfQueryStatus;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.QueryFacet;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchListener;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchProfileHandler;
import com.emc.documentum.fs.services.impl.SearchActionsUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.FacetAdapterFactory;
import com.emc.documentum.fs.services.impl.adapters.dfc.SearchStatusAdapterFactory;

import java.util.List;

/**
 * The action class responsible for execution facet servicetier
 */

public class GetFacetsAction implements IServiceAction<QueryFacet, QueryExecution, CoreServiceException>
{
    /**
     * Used only to write the query status history at debug level.
     */
    private final static IDfsLogger LOG = DfsLogger.getLogger(GetFacetsAction.class);

    private Query m_query;
    private OperationOptions m_options;

    public GetFacetsAction(Query query, OperationOptions options)
    {
        this.m_query = query;
        this.m_options = options;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction#execute(java.lang.Object)
     */
    public QueryFacet execute(QueryExecution parameter) throws CoreServiceException
    {
        long startTime = System.currentTimeMillis();

        QueryFacet queryFacet = new QueryFacet();
        String queryId = parameter.getQueryId();

        // A null query id fails before any other work, and the logged event and the thrown
        // exception carry the same message key.
        if (queryId == null)
        {
            CoreServiceException coreServiceException = new CoreServiceException("E_ASYNC_SEARCH_QUERYID_NULL");
            DfsEventLogger.logDebugEvent("GetFacetsAction",
                    DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, null,
                    DfsUtil.getDuration(startTime));
            throw coreServiceException;
        }
        queryFacet.setQueryId(queryId);

        // The paging flag here only affects which listener is looked up.
        boolean isPagingSupported = SearchActionsUtil.isPagingSupported(m_query, parameter, m_options);
		SearchListener listener = SearchActionsUtil.getFacetListener(m_query, parameter, isPagingSupported);
        if (listener == null)
        {
            CoreServiceException coreServiceException = new CoreServiceException(
                    "E_FACET_FAILED_TO_RETRIEVE_CACHE_VALUE");
            DfsEventLogger.logDebugEvent("GetFacetsAction",
                    DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, null,
                    DfsUtil.getDuration(startTime));
            throw coreServiceException;
        }

        SearchProfileHandler profileHandler = new SearchProfileHandler(listener,
                m_options.getSearchProfile());
        // Must run before the facets and status are read from the listener's query processor
        // below.
        profileHandler.handleSynchronousFacet();

        List<IDfFacet> dfFacets = listener.getQueryProcessor().getFacets();

        queryFacet.setFacets(FacetAdapterFactory.convertDfFacets(dfFacets));
		
        IDfQueryStatus queryStatus = listener.getQueryProcessor().getQueryStatus();
        // The total result size is passed along with the status so the returned status carries it.
        int globalResultSize = listener.getQueryProcessor().getResultsSize();
        LOG.debug(queryStatus.getHistory());
        queryFacet.setQueryStatus(SearchStatusAdapterFactory.create(queryStatus, globalResultSize));

        DfsEventLogger.logDebugEvent("GetFacetsAction", DfsUtil.getEventData(EventData.State.SUCCESS), null, null,
                null, DfsUtil.getDuration(startTime));

        return queryFacet;
    }
}
