package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.documentum.fc.client.search.DfGenericQueryListener;
import com.documentum.fc.client.search.IDfQueryEvent;
import com.documentum.fc.client.search.IDfQueryProcessor;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

/**
 * SearchListener lets callers wait for the results and facets of a running
 * search and stop it.
 */
public class SearchListener extends DfGenericQueryListener
{

	private boolean isSearchCompleted = false;
	private boolean m_isFacetCompleted = false;

	/**
	 * One monitor guards both completion flags and every wait and notify, so waiters see the flag
	 * changes made by the callbacks.
	 */
	private final Object m_objLockWaitForResults = new Object();
	private IDfQueryProcessor m_queryProcessor;
	private static final long DEFAULT_TIMEOUT = 60000L;
	/**
	 * logger
	 */
	private IDfsLogger LOG = DfsLogger.getLogger(SearchListener.class);

	public SearchListener(IDfQueryProcessor queryProcessor)
	{
		m_queryProcessor = queryProcessor;
	}
	
	/**
	 * @inheritDoc
	 * @see com.documentum.fc.client.search.DfGenericQueryListener#onQueryCompleted(com.documentum.fc.client.search.IDfQueryProcessor)
	 */
	@Override
	public void onQueryCompleted(IDfQueryProcessor processor)
	{
		synchronized (m_objLockWaitForResults)
		{
			setSearchCompleted(true);
			// notifyAll wakes every thread in waitForEnoughResults or waitForFacets so each
			// re-checks its own condition.
			m_objLockWaitForResults.notifyAll();
		}
	}

	/**
	 * @inheritDoc
	 * @see com.documentum.fc.client.search.DfGenericQueryListener#onResultChange(com.documentum.fc.client.search.IDfQueryProcessor,
	 *      int, int)
	 */
	@Override
	public void onResultChange(IDfQueryProcessor processor, int from, int to)
	{
		synchronized (m_objLockWaitForResults)
		{
			// New results only wake the waiters. Each one compares the processor's result count
			// with its own target.
			m_objLockWaitForResults.notifyAll();
		}
	}
	
	/**
	 * Marks the facets as completed when the status event with id 14 is received.
	 */
	@Override
	public void onStatusChange(IDfQueryProcessor processor, IDfQueryEvent event)
	{
		synchronized (m_objLockWaitForResults)
		{
			// Only status event id 14 marks the facets complete. Other status events are ignored.
			if(14 == event.getId())
			{
				setFacetCompleted(true);
				m_objLockWaitForResults.notifyAll();
			}
		}
	}

	public void stopExecution()
	{
		synchronized (m_objLockWaitForResults)
		{
			try
			{
				getQueryProcessor().stop();
			}
			catch (AssertionError ae)
			{
				LOG.warn(new StringBuilder("An Exception occured while Stopping the Search:\n").append(ae.getMessage()).toString());
			}
		}
	}

	/**
	 * Block until search is completed or more than {@code maxIndex} results
	 * are retrieved.
	 * 
	 * @param maxIndex
	 *            number of results expected
	 */
	public void waitForEnoughResults(int maxIndex)
	{
		synchronized (m_objLockWaitForResults)
		{
			// The loop waits while the search is running and at most maxIndex results exist, so it
			// returns at maxIndex + 1, e.g. maxIndex 10 waits for 11. The 60-second timed wait
			// makes it re-check even without a notification.
			while (!isSearchCompleted() && getQueryProcessor().getResultsSize() <= maxIndex)
			{
				try
				{
					m_objLockWaitForResults.wait(DEFAULT_TIMEOUT);
				}
				catch (InterruptedException ignoreExcept)
				{
					LOG.debug(ignoreExcept.getMessage());
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}
	
	public void waitForFacets()
	{
		synchronized (m_objLockWaitForResults)
		{
			// Returns as soon as either the whole search or the facets are complete.
			while (!isSearchCompleted() && !isFacetCompleted())
			{
				try
				{
					m_objLockWaitForResults.wait(DEFAULT_TIMEOUT);
				}
				catch (InterruptedException ignoreExcept)
				{
					LOG.debug(ignoreExcept.getMessage());
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}
	
	/**
	 * When not null, it can be used to stop the search.
	 * 
	 * @return the queryProcessor
	 */
	public IDfQueryProcessor getQueryProcessor()
	{
		return m_queryProcessor;
	}

	/**
	 * @return the isSearchCompleted
	 */
	public boolean isSearchCompleted()
	{
		synchronized (m_objLockWaitForResults)
		{
			return isSearchCompleted;
		}
	}

	private void setSearchCompleted(boolean searchCompleted)
	{
		this.isSearchCompleted = searchCompleted;
	}

	public boolean isFacetCompleted()
	{
		synchronized (m_objLockWaitForResults)
		{
			return m_isFacetCompleted;
		}
	}

	private void setFacetCompleted(boolean facetCompleted)
	{
		m_isFacetCompleted = facetCompleted;
	}
}
