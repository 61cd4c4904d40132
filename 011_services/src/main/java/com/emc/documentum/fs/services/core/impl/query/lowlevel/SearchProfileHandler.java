package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.emc.documentum.fs.datamodel.core.profiles.SearchProfile;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;

/**
 * <pre>
 * The {@code SearchProfileHandler} class.
 * This class handles search request coming from call profiles.
 * </pre>
 */
public class SearchProfileHandler
{
	/**
	 * @return the listener
	 */
	public SearchListener getListener()
	{
		return m_listener;
	}

	/**
	 * @return the profile
	 */
	public SearchProfile getProfile()
	{
		return m_profile;
	}

	private SearchListener m_listener;
	private SearchProfile m_profile;
	
	public SearchProfileHandler(SearchListener listener,
			SearchProfile profile)
	{
		super();
		m_listener = listener;
		m_profile = profile;
	}

	/**
	 * Method use for synchronous search
	 * 
	 * @param parameter
	 * @param isPaginizationSupported
	 */
	public void handleSynchronousSearch(QueryExecution parameter, boolean isPaginizationSupported)
	{
		// Asynchronous profiles return at once. Only synchronous calls block on the listener.
		if (!getProfile().isAsyncCall())
		{
			getListener().waitForEnoughResults(getResultMaxIndex(parameter, isPaginizationSupported));
		}
	}
	
	public void handleSynchronousFacet()
	{
		if(!getProfile().isAsyncCall()){
			getListener().waitForFacets();
		}
	}

	/**
	 * Computes the number of results to wait for.
	 * @param queryExecution 
	 * 	The query parameters that specifies the paging and global maximum to get from the server.
	 * @param pagingSupported
	 *            If true, the maximum result count is used. If false, the
	 *            starting index plus the maximum result count is used.
	 */
	
	private static int getResultMaxIndex(QueryExecution queryExecution,boolean pagingSupported)
	{
		// With paging support, only the max result count is waited for. Without it, the start
		// index is added, e.g. start 20 and max count 10 wait until more than 30 results exist.
		if (pagingSupported)
		{
			return queryExecution.getMaxResultCount();
		}
		else
		{
			int from = (int) queryExecution.getStartingIndex();
			return from + queryExecution.getMaxResultCount();
		}
	}

	
}
