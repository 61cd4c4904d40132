package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.emc.documentum.fs.rt.context.impl.FixedDelayCleanupCache;
import com.emc.documentum.fs.rt.context.impl.LRUFixedDelayCleanupCache;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;
import com.emc.documentum.fs.rt.impl.configuration.DfsConfigurationException;

/**
 * <pre>
 * The {@code SearchCacheManager} class. This class is responsible of manipulating
 * search queries in the cache. It uses a 
 * {@code FixedDelayCleanupCache<ISearchCacheKey, SearchListener>} to cache the search queries
 * result.
 * </pre>
 */
public class SearchCacheManager
{
	/**
	 * The singleton is built during class initialization, so configuration is read once. Later
	 * configuration changes do not alter the delay or the maximum size.
	 */
	private static final SearchCacheManager s_searchCacheManager = new SearchCacheManager();
	private FixedDelayCleanupCache<ISearchCacheKey, SearchListener> searchCache;

	/**
	 * Gets the singleton instance of the Search Manager Cache
	 * @return The instance of the Search Cache Manager. It can't be null.
	 */
	public static SearchCacheManager getSearchCacheManagerInstance()
	{
		return s_searchCacheManager;
	}

	/**
	 * Gets the query listener from the cache. The key is a properly build
	 * SearchCacheKey for a search query or facet query built from the Query and
	 * QueryExecution.
	 * @param cacheKey
	 *            The caching key to get the SearchListener from the cache
	 * 
	 * @return The SearchListener cached for {@code cacheKey}.
	 */
	public SearchListener getQueryListener(ISearchCacheKey cacheKey)
	{
		return searchCache.get(cacheKey);
	}

	/**
	 * Caches the {@code searchListener} with {@code cacheKey} specified. The
	 * SearchCacheExpirableValue is wrapped to allow auto-removal after
	 * timeout. The key is a properly build SearchCacheKey for a search query
	 * built from the Query and QueryExecution.
	 * @param cacheKey
	 *            The cachingKey to put the SearchListener in the cache
	 * @param searchListener
	 *            The non null SearchListener to cache
	 */
	public void setQueryListener(SearchCacheKey cacheKey, SearchListener searchListener)
	{
		// Each entry is wrapped with the configured clean-up delay. A null listener is rejected by
		// SearchCacheExpirableValue with a ServiceInvocationRuntimeException.
		searchCache.put(cacheKey, new SearchCacheExpirableValue(searchListener, getCleanUpDelay()));
	}

	/**
	 * Gets the number of cached search queries
	 * 
	 * @return number of elements currently in the cache.
	 */
	public int getNbCachedSearches()
	{
		return searchCache.size();
	}

	/**
	 * Removes all entries from the cache.
	 */
	public void clear()
	{
		searchCache.clear();
	}

	/**
	 * The period comes from SEARCH_CACHE_CLEANUP_DELAY and defaults to 3 minutes. A value below 1
	 * falls back to 3 with an error log. A missing key or unreadable value also keeps 3, logged
	 * only at debug.
	 */
	private long getHouseKeeperPeriod()
	{
		long periodInMinutes = 3l;
		try
		{
			Integer val = ConfigurationBuilder.RUNTIME.getInteger(SEARCH_CACHE_CLEANUP_DELAY);
			if (val != null)
			{
				if (val.intValue() < 1)
				{
					LOG.error(
							String.format(
									"%s is too small, and will be set to default value (%d minutes)", 
									SEARCH_CACHE_CLEANUP_DELAY,
									Long.valueOf(periodInMinutes)));
					return periodInMinutes;
				}
				periodInMinutes = val.intValue();
			}
		}
		catch (DfsConfigurationException e)
		{
			LOG.debug("init: exception", e);
		}
		catch (NumberFormatException e)
		{
			LOG.debug("init: exception", e);
		}

		if (LOG.isDebugEnabled())
			LOG.debug(new StringBuilder("period->").append(periodInMinutes).toString());

		return periodInMinutes;
	}

	/**
	 * The same rules apply to the maximum number of cached queries: the default is 100, and a
	 * value below 1 reverts to 100.
	 */
	private int getNbMaxQueriesFromConfig()
	{
		int maxQueries = 100;	
		try
		{
			Integer val = ConfigurationBuilder.RUNTIME.getInteger(SEARCH_CACHE_MAX_QUERIES);
			if (val != null)
			{
				if (val.intValue() < 1)
				{											
					LOG.error(String
							.format("%s is too small, and will be set to default value (%d queries)", SEARCH_CACHE_MAX_QUERIES, Integer.valueOf(maxQueries)));
					return maxQueries;
				}
				maxQueries = val.intValue();
			}
		}
		catch (DfsConfigurationException e)
		{
			LOG.debug("init: exception", e);
		}
		catch (NumberFormatException e)
		{
			LOG.debug("init: exception", e);
		}

		if (LOG.isDebugEnabled())
			LOG.debug(new StringBuilder("max queries->").append(maxQueries).toString());

		return maxQueries;
	}
	
	/**
	 * The house-keeper period also serves as each entry's expiry delay.
	 */
	public long getCleanUpDelay()
	{
		return m_cleanUpDelay;
	}

	public int getNbMaxQueries()
	{
		return m_nbMaxQueries;
	}
	
	/**
	 * LOG is an instance field so it is set before the constructor runs. A static logger declared
	 * below s_searchCacheManager would still be null while the singleton is built.
	 */
	private final IDfsLogger LOG = DfsLogger.getLogger(SearchCacheManager.class);

	private long m_cleanUpDelay;
	private int m_nbMaxQueries;

	/** constant for clean up delay in config. */
	public static final String SEARCH_CACHE_CLEANUP_DELAY = "dfs.search_query_cache_house_keeper.period";

	
	/** constant for the maximum number of queries in config */
	public static final String SEARCH_CACHE_MAX_QUERIES = "dfs.search_query_cache_house_keeper.max_queries";
	
	/**
	 * Creates a {@code SearchCacheManager} instance.
	 * Reads the configuration and creates a FixedDelayCleanupCache<ISearchCacheKey, SearchListener>
	 */
	private SearchCacheManager()
	{
		// Both fields must be set before the cache is created, because the cache is sized through
		// the getters.
		m_cleanUpDelay = getHouseKeeperPeriod();
		m_nbMaxQueries = getNbMaxQueriesFromConfig();
		searchCache = new LRUFixedDelayCleanupCache<ISearchCacheKey, SearchListener>(
				getCleanUpDelay(), getNbMaxQueries());
	}

}
