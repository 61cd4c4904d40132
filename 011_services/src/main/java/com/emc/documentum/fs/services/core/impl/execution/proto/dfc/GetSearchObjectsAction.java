/*
 * Runs a search synchronously and keeps only the hits whose identity appears in the identity set
 * given at construction, returning them as a DataPackage. The constructor stores the identity set,
 * the query and the options. execute takes the QueryExecution, finds the cached SearchListener for
 * it and lets a SearchProfileHandler drive the synchronous search. It then walks the query
 * processor's result set and filters it.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.search.IDfQueryProcessor;
import com.documentum.fc.client.search.IDfResultEntry;
import com.documentum.fc.client.search.IDfResultsSet;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchListener;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchProfileHandler;
import com.emc.documentum.fs.services.impl.SearchActionsUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.DataObjectResultEntryAdapter;
import com.emc.documentum.fs.services.impl.adapters.dfc.ObjectIdentityResultEntryAdapter;

/**
 * Executes a search synchronously and returns the results
 * matching the given object identities.
 * 
 */
public class GetSearchObjectsAction implements
	IServiceAction<DataPackage, QueryExecution, CoreServiceException> {
	
	public GetSearchObjectsAction(ObjectIdentitySet os, Query query, OperationOptions options) {
		m_identities = os;
		m_query = query;
		m_options = options;
	}

	@Override
	public DataPackage execute(QueryExecution param)
			throws CoreServiceException {
		DataPackage cso = new DataPackage();
	
		String queryId = param.getQueryId();
		
		// The query id is required because the cached listener is looked up by it. Without the id
		// no search state can be found.
		if(queryId == null) {
			throw new CoreServiceException("E_ASYNC_SEARCH_QUERYID_NULL");
		}
        // The paging decision is computed once and passed to both the listener lookup and the
        // search handler, so both see the same mode.
        boolean pagingSupported = SearchActionsUtil.isPagingSupported(m_query, param, m_options);
        SearchListener profCtx = SearchActionsUtil.getSearchListener(m_query, param, pagingSupported);
        
    	if(profCtx == null) {
    		//This should not happen... 
    		throw new CoreServiceException("E_ASYNC_SEARCH_FAILED_TO_RETRIEVE_CACHE_VALUE");
    	}
    	
		// Validation runs only after the listener lookup, so a missing cache entry is reported
		// before bad parameters are.
		if(!SearchActionsUtil.isValidQueryExec(param)) {
			throw new IllegalArgumentException("E_SEARCH_SERVICE_BAD_QUERYEXECUTION_PARAMETERS");
		}
		
		SearchProfileHandler searchProfileHandler = new SearchProfileHandler(profCtx, m_options.getSearchProfile());
		// The search must finish here before getResults is read, because the loop below expects
		// the complete result set.
		searchProfileHandler.handleSynchronousSearch(param, pagingSupported);
		
		/* Now perform the operation */
		IDfQueryProcessor queryProcessor = profCtx.getQueryProcessor();
		IDfResultsSet resultsSet = queryProcessor.getResults();
		// Reset rewinds the set before it is read by index.
		resultsSet.reset();
		
		for(int i=0;i<resultsSet.size();i++) {
			IDfResultEntry resultEntry = resultsSet.getResultAt(i);
			try {
				// Each hit is wrapped as an ObjectIdentity so that contains can compare it against
				// the requested identities by equals. Each check scans the identity collection, so
				// the cost grows with hits times identities.
				ObjectIdentity oi = new ObjectIdentityResultEntryAdapter(resultEntry);
				if(m_identities.getIdentities().contains(oi)) {
					cso.addDataObject(new DataObjectResultEntryAdapter(resultEntry));
				}
			}catch(ServiceException ex) {
				// Adapter failures stop the whole loop, and hits already collected are discarded.
				throw new CoreServiceException(ex);
			}
		}
		
		return cso;
		
	}
	
	private static final IDfsLogger LOG = DfsLogger.getLogger(GetSearchObjectsAction.class);
	private ObjectIdentitySet m_identities;
	private Query m_query;
	private OperationOptions m_options;

}
