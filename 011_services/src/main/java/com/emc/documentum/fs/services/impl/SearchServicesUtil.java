/*
 * Holds the attribute names used for saved queries and the message ids for search errors. It also
 * gets the DFC search store service and search service for a repository. Both lookups use the
 * local DFC client with the shared session manager. They turn DFC and resource lookup failures
 * into CoreServiceException, passing the repository name as the message argument.
 */
package com.emc.documentum.fs.services.impl;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.DfServiceException;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.client.search.IDfSearchStoreService;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.CoreServiceException;

public class SearchServicesUtil {
	public static final String SAVED_QUERY_NAME_PROPERTY = "object_name";

	public static final String SAVED_QUERY_DESCRIPTION_PROPERTY = "title";

	/**
	 * Each constant's value equals its name; the two methods below pass matching literal strings
	 * rather than these constants.
	 */
	public static final String E_UNKNOWN_REPOSITORY_NAME_PARAMETER = "E_UNKNOWN_REPOSITORY_NAME_PARAMETER";

	public static final String E_NULL_QUERY_EXECUTION_PARAMETER = "E_NULL_QUERY_EXECUTION_PARAMETER";

	public static final String E_NEGATIVE_STARTING_INDEX_PARAMETER = "E_NEGATIVE_STARTING_INDEX_PARAMETER";

	public static final String E_NEGATIVE_RESULTS_COUNT_PARAMETER = "E_NEGATIVE_RESULTS_COUNT_PARAMETER";

	public static final String E_NULL_SAVED_QUERY_FILTER_PARAMETER = "E_NULL_SAVED_QUERY_FILTER_PARAMETER";

	public static final String E_NULL_SAVED_QUERY_ACCESSIBILITY_PARAMETER = "E_NULL_SAVED_QUERY_ACCESSIBILITY_PARAMETER";

	public static final String E_LIST_SAVED_QUERIES_FAILED = "E_LIST_SAVED_QUERIES_FAILED";

	public static final String E_RESULTS_DATA_PACKAGE_CREATION_FAILED = "E_RESULTS_DATA_PACKAGE_CREATION_FAILED";

	public static final String E_GET_SEARCH_STORE_SERVICE_FAILED = "E_GET_SEARCH_STORE_SERVICE_FAILED";

	public static final String E_GET_SEARCH_SERVICE_ACTION_FAILED = "E_GET_SEARCH_SERVICE_ACTION_FAILED";

	public static final String E_LOAD_SAVED_QUERY_FAILED = "E_LOAD_SAVED_QUERY_FAILED";

	public static final String E_QUERY_BUILDING_FAILED = "E_QUERY_BUILDING_FAILED";

	public static final String E_LIST_SAVED_QUERIES_ERROR = "E_LIST_SAVED_QUERIES_ERROR";

	public static final String E_LOAD_SAVED_QUERY_ERROR = "E_LOAD_SAVED_QUERY_ERROR";

	public static final String E_SAVE_QUERY_ERROR = "E_SAVE_QUERY_ERROR";

	public static final String E_UNSUPPORTED_QUERY = "E_UNSUPPORTED_QUERY";

	public static final String E_SEARCH_ACTION_PROCESSING_FAILED = "E_SEARCH_ACTION_PROCESSING_FAILED";

	public static IDfSearchStoreService getSearchStoreService(
			String repositoryName) throws CoreServiceException {
		// A null or empty name is rejected before any DFC call, with the same message id but no
		// cause.
		if ((repositoryName == null) || (repositoryName.length() == 0))
			throw new CoreServiceException(
					"E_GET_SEARCH_STORE_SERVICE_FAILED", null,
					new Object[] { repositoryName });
		try {
			IDfSessionManager sessionMgr = DfcSessionManager
					.getSessionManager();
			IDfClient client = DfClient.getLocalClient();
			// The module is looked up by the interface's class name and then cast to that
			// interface.
			return (IDfSearchStoreService) client.newModule(repositoryName,
					IDfSearchStoreService.class.getName(), sessionMgr);
		} catch (DfServiceException e) {
			// All three catch branches report the same message id with the original exception as
			// the cause.
			throw new CoreServiceException(
					"E_GET_SEARCH_STORE_SERVICE_FAILED", e,
					new Object[] { repositoryName });
		} catch (DfException e) {
			throw new CoreServiceException(
					"E_GET_SEARCH_STORE_SERVICE_FAILED", e,
					new Object[] { repositoryName });
		} catch (ResourceLookupException e) {
			throw new CoreServiceException(
					"E_GET_SEARCH_STORE_SERVICE_FAILED", e,
					new Object[] { repositoryName });
		}
	}

	/**
	 * Unlike the store lookup, the repository name is not checked here and goes to DFC as given.
	 */
	public static IDfSearchService getSearchService(String repository)
			throws CoreServiceException {
		try {
			IDfSessionManager manager = DfcSessionManager
					.getSessionManager();
			IDfClient client = DfClient.getLocalClient();
			return client.newSearchService(manager, repository);
		} catch (DfException e) {
			throw new CoreServiceException(
					"E_GET_SEARCH_SERVICE_ACTION_FAILED", e,
					new Object[] { repository });
		} catch (ResourceLookupException e) {
			// Resource lookup failures are reported with the same message id as DFC failures.
			throw new CoreServiceException(
					"E_GET_SEARCH_SERVICE_ACTION_FAILED", e,
					new Object[] { repository });
		}
	}
}
