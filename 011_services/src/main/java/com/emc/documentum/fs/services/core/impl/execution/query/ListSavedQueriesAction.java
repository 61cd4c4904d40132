/*
 * Lists saved searches in one repository and returns one page of them as a DataPackage of
 * DataObjects. process times the call. listSavedSearches opens a session, validates the
 * parameters, and fetches either the current user's searches or all searches, depending on the
 * filter's accessibility. It then builds the page from the resulting collection. In finally, after
 * the package is built, the collection is closed and the session released, and cleanup failures
 * are only logged.
 */
package com.emc.documentum.fs.services.core.impl.execution.query;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.search.IDfSearchStoreService;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.SavedQueryAccessibility;
import com.emc.documentum.fs.datamodel.core.query.SavedQueryFilter;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.SearchServicesUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.DataObjectAdapter;

public class ListSavedQueriesAction {

	private static final IDfsLogger LOG =
		DfsLogger.getLogger(ListSavedQueriesAction.class);

  private String m_repository;
  private QueryExecution m_execution;
  private SavedQueryFilter m_filter;

  public ListSavedQueriesAction(String repo, 
                                QueryExecution exec,
                                SavedQueryFilter filter)
  {
    m_repository = repo;

    // Null execution and filter are replaced with defaults, so validateParams' null checks cannot
    // fire through this constructor; the default filter is ALL, which lists every search rather
    // than only the user's.
    if (exec == null)
    {
      exec = new QueryExecution(0L, 2000, 2000);
    }
    m_execution = exec;

    if (filter == null)
    {
      filter = new SavedQueryFilter(SavedQueryAccessibility.ALL);
    }
    m_filter = filter;
  }

	public DataPackage process() throws CoreServiceException, ServiceInvocationException
	{
		long startTime = System.currentTimeMillis();
    DataPackage result = listSavedSearches();

		// Logged only after listSavedSearches returns normally; failures are logged inside it
		// instead.
		DfsEventLogger.logDebugEvent("ListSavedQueriesAction", 
			DfsUtil.getEventData(EventData.State.SUCCESS), DfsUtil.getDuration(startTime));
    return result;
	}

  private DataPackage listSavedSearches() throws CoreServiceException, ServiceInvocationException
{
	long startTime = System.currentTimeMillis();
    IDfCollection collec = null;
    IDfSessionManager manager = null;
    IDfSession session = null;
    try {
    	// The session is opened before validateParams runs; the finally block releases it
    	// whichever way the method ends.
    	manager = DfcSessionManager.getSessionManager();
    	session = manager.getSession(m_repository);
      // Validate
      validateParams();

      IDfSearchStoreService service = SearchServicesUtil.getSearchStoreService(m_repository);
      collec = getSearchesCollection(service, session);
      DataPackage dataPackage = setResults(collec);

    	DfsEventLogger.logDebugEvent("ListSavedSearches", 
    		DfsUtil.getEventData(EventData.State.SUCCESS), DfsUtil.getDuration(startTime));
      return dataPackage;
    } catch (ResourceLookupException e) {
    	DfsEventLogger.logErrorEvent("ListSavedSearches", 
    		DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), 
    		null, DfsUtil.getSessionId(session), m_repository, DfsUtil.getDuration(startTime));
      throw new CoreServiceException("E_LIST_SAVED_QUERIES_ERROR", e);
    } catch (DfException e) {

    	DfsEventLogger.logErrorEvent("ListSavedSearches", 
    		DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), 
    		null, DfsUtil.getSessionId(session), m_repository, DfsUtil.getDuration(startTime));

      throw new CoreServiceException("E_LIST_SAVED_QUERIES_ERROR", e);
    } finally {
      // Close and release are nested so the session is released even if closing the collection
      // throws; a DfException from either is logged, not rethrown, so the result or the original
      // error still propagates.
      try {
    	  // release only after the DataPackage has been built
        try {
      	if (collec != null) {
      		collec.close();
      	}
        } finally {
      	if (manager != null && session != null) {
        	manager.release(session);
        }
        }
      } catch (DfException e) {
    	  DfsEventLogger.logWarnEvent("ListSavedSearches", 
    		DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), 
    		null, null, m_repository, DfsUtil.getDuration(startTime));

        LOG.warn(e.getMessage(), e);
      }
    }
  }

  /**
   * Validate params.
   */
  private void validateParams() throws CoreServiceException{
    // Checks run in order and the first failing one's code is thrown; a zero max result count
    // passes and yields an empty page.
    if ((m_repository == null) || (m_repository.length() <= 0)) {
      throw new CoreServiceException("E_UNKNOWN_REPOSITORY_NAME_PARAMETER");
    }
    if (m_execution == null) {
      throw new CoreServiceException("E_NULL_QUERY_EXECUTION_PARAMETER");
    }
    if (m_execution.getStartingIndex() < 0) {
      throw new CoreServiceException("E_NEGATIVE_STARTING_INDEX_PARAMETER");
    }
    if (m_execution.getMaxResultCount() < 0) {
      throw new CoreServiceException("E_NEGATIVE_RESULTS_COUNT_PARAMETER");
    }
    if (m_filter == null) {
      throw new CoreServiceException("E_NULL_SAVED_QUERY_FILTER_PARAMETER");
    }
    if (m_filter.getAccessibility() == null) {
      throw new CoreServiceException("E_NULL_SAVED_QUERY_ACCESSIBILITY_PARAMETER");
    }
    // otherwise, all looks OK
  }

  private IDfCollection getSearchesCollection(IDfSearchStoreService service, IDfSession session) 
    throws CoreServiceException {

    try {
      IDfCollection collec;
      // The filter's accessibility picks the store query, and both forms use the session opened by
      // the caller.
      if (isFetchMySavedSearchesOnly()){
        collec = service.getCurrentUserSearches(session);
      }
      else {
        collec = service.getAllSearches(session);
      } 
      return collec;
    } catch (DfException e) {
      throw new CoreServiceException("E_LIST_SAVED_QUERIES_FAILED", e);
    }
  }


  private DataPackage setResults(IDfCollection collec)
  throws CoreServiceException{

    // Set up the results

    try {
      // The starting index and max result count of the execution define the page window.
      return buildDataPackage(collec, m_execution.getStartingIndex(), 
        m_execution.getMaxResultCount(), m_repository);
    } catch (ServiceException e) {
      throw new CoreServiceException("E_RESULTS_DATA_PACKAGE_CREATION_FAILED", e);
    }

  }

  private DataPackage buildDataPackage(IDfCollection collec, long startingIndex, 
    int maxResultCount, String repoName) throws ServiceException {

    DataPackage dataPackage = new DataPackage();
    
    dataPackage.setRepositoryName(repoName);
    
    try {
      
        // Skips startingIndex rows by advancing the cursor; the return of next is ignored, so a
        // start past the end just leaves nothing to read.
        for (int i = 0; i < startingIndex ; i++){
          collec.next();
        }
        
        int maxresultsToReturn = maxResultCount;
        // Rows that fail to convert are logged and do not count toward the limit, so later rows
        // fill their place; for example, start 2 and max 3 return the third to fifth readable
        // rows.
        while (collec.next() && maxresultsToReturn > 0){
          try {
          IDfTypedObject entry = collec.getTypedObject();
          dataPackage.addDataObject(new DataObjectAdapter(repoName, entry ));
          maxresultsToReturn--;
        }
        catch (DfException e){
          LOG.warn("Failed to add Typed Object [" + collec.getObjectId() + "] to DataPackage.", e);
        }
      }
    }
    catch (DfException e) {
      LOG.warn("Error when building DataPackage.", e);
      // A cursor failure drops the partial package and is rethrown with
      // E_RESULTS_DATA_PACKAGE_CREATION_FAILED.
      throw new CoreServiceException("E_RESULTS_DATA_PACKAGE_CREATION_FAILED", e);
    } 
    return dataPackage;
  }

  private boolean isFetchMySavedSearchesOnly(){
    // Only OWNED restricts the list to the current user's searches; ALL and any other value fetch
    // all searches.
    return (SavedQueryAccessibility.OWNED.equals(m_filter
      .getAccessibility()));
  }
}
