package com.emc.documentum.rest.search.dfc;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.RepositorySession;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.search.error.DataServiceException;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Provider to get the DFC search service for querying
 * 
 */
public class DfcSearchServiceProvider {

	@Autowired
	private RepositorySession dfcSessionRepository;
	private static final Logger LOGGER = Logger
			.getLogger(DfcSearchServiceProvider.class);

	/**
	 * Initialize the search service with information acquired from the DFC
	 * 
	 * @return The IDfSearchService interface as an object implementing this
	 *         interface needs to be called to execute the search on the list of
	 *         queryBuilder, repository user specifies
	 */
	public IDfSearchService getSearchService() {
		// The session is released on every path, including after the service is built. The service
		// is created from the session's manager and repository name. DfException is rethrown
		// unchecked as DataServiceException.
		IDfSession session = null;

		try {
			session = dfcSessionRepository.getSession();
			IDfClient client = DfClient.getLocalClient();
			return client.newSearchService(session.getSessionManager(),
					session.getDocbaseName());
		} catch (DfException e) {
			throw new DataServiceException("Failed to get DFC search service", e);
		} finally {
			DfcSessions.release(session);
		}
	}

}
