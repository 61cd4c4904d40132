/*
 * Loads a saved search from a repository by object identity and wraps it in a SavedQuery with a
 * results window. The store service fetches the smart list by the identity's resolved id, and the
 * search service for the same repository is handed to SavedQueryAdapter along with the window. The
 * window defaults to all saved results and is replaced by any PagingInfo given. A debug event with
 * the elapsed time is logged on success, and an error event is logged on failure.
 */
package com.emc.documentum.fs.services.core.impl.execution.query;

import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.client.search.IDfSearchStoreService;
import com.documentum.fc.client.search.IDfSmartList;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.PagingInfo;
import com.emc.documentum.fs.datamodel.core.query.SavedQuery;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.SearchServicesUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.SavedQueryAdapter;

public class LoadSavedQueryAction {
    
    private static final IDfsLogger LOG = DfsLogger
            .getLogger(LoadSavedQueryAction.class);
    /**
     * Set once in the constructor; every call to process loads from this same identity.
     */
    private ObjectIdentity m_identity;
      
    public LoadSavedQueryAction(final ObjectIdentity identity, OperationOptions operationOptions) {

        m_identity = identity;

    }

    /**
     * Times the whole load and logs a success event only after it returns. A ServiceException from
     * loading propagates, and this event is not logged.
     */
    public SavedQuery process(PagingInfo pagingInfo) throws ServiceException {
    	long startTime = System.currentTimeMillis();
        SavedQuery result = loadSavedQuery(m_identity, pagingInfo);
		DfsEventLogger.logDebugEvent("LoadSavedQueryAction", DfsUtil.getEventData(EventData.State.SUCCESS), DfsUtil.getObjectId(m_identity), null,  DfsUtil.getRepositoryName(m_identity), DfsUtil.getDuration(startTime));
		return result;
    }
            
    private SavedQuery loadSavedQuery(final ObjectIdentity identity, PagingInfo pagingInfo) throws ServiceException {
		long startTime = System.currentTimeMillis();
		// The store service and id are resolved outside the try block, so their failures are not
		// turned into the LoadSavedQuery error event below.
		IDfSearchStoreService storeService = SearchServicesUtil.getSearchStoreService(identity.getRepositoryName());
		IDfId docId = GetIdUtil.getId(identity);
		LOG.debug("Load SavedQuery for identity: [" + docId + "]");
		try{
			IDfSmartList smartList = storeService.loadSearch(docId.getId());
			IDfSearchService searchService = SearchServicesUtil.getSearchService(identity.getRepositoryName());
			long startIndex = 0;
			// With no paging info, the window covers every saved result, for example 0 and 25 when
			// 25 results were saved. It is 0 when the list is null or holds no saved results.
			int pageSize = smartList != null && smartList.areResultsSaved() ? smartList.getResultsCount() : 0;
			// Paging info replaces both values as given, with no range checking here.
			if (pagingInfo != null) {
				// TODO check for invalid startIndex and pageSize
				startIndex = pagingInfo.getStartIndex();
				pageSize = pagingInfo.getPageSize();
			}
			SavedQuery savedQuery = new SavedQueryAdapter(smartList, startIndex, pageSize, searchService);
			DfsEventLogger.logDebugEvent("LoadSavedQuery", DfsUtil.getEventData(EventData.State.SUCCESS), DfsUtil.getObjectId(identity), null,  DfsUtil.getRepositoryName(identity), DfsUtil.getDuration(startTime));
			return savedQuery;
		} catch (DfException e) {
			// Only a DfException is logged as an error event with its message and duration, then
			// wrapped with code E_LOAD_SAVED_QUERY_FAILED.
			DfsEventLogger.logErrorEvent("LoadSavedQuery", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), DfsUtil.getObjectId(identity), null,  DfsUtil.getRepositoryName(identity), DfsUtil.getDuration(startTime));
			LOG.error("Failed to load Saved Query ", e);
			throw new CoreServiceException("E_LOAD_SAVED_QUERY_FAILED", e); }
        }
}
