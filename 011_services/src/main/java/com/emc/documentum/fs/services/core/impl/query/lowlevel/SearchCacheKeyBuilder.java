package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;

/**
 * <pre>
 * The {@code SearchCacheKeyBuilder} class.
 * This class provides methods to create CacheKey
 * </pre>
 */
public class SearchCacheKeyBuilder implements ISearchCacheKeyBuilder
{
   /**
    * Build a SearchCacheKey using the query, the query execution and if paging is supported or not.
    * 
    * @param query
    * @param queryExecution
    * @param isPagingSupported
    * @return the key, or null if the session manager could not be retrieved
    */
   @Override
   public SearchCacheKey buildCacheKey(Query query, QueryExecution queryExecution, boolean isPagingSupported)
   {
      SearchCacheKey searchCacheKey = null;
      try
      {
         // The session manager is looked up on every call. If the lookup throws
         // ResourceLookupException, the error is logged and null is returned, so callers must
         // handle a null key.
         searchCacheKey = new SearchCacheKey(query, queryExecution, isPagingSupported, DfcSessionManager.getSessionManager());
         if (LOG.isDebugEnabled())
         {
            LOG.debug(new StringBuilder("Try to get cached query with key:").append(searchCacheKey.toString()).toString());
         }
      }
      catch (ResourceLookupException e)
      {
         LOG.error("Failed to retrieve Session Manager and failed to retrieve Cached Query.", e);
      }
      return searchCacheKey;
   }

   private static final IDfsLogger LOG = DfsLogger.getLogger(SearchCacheKeyBuilder.class);
}
