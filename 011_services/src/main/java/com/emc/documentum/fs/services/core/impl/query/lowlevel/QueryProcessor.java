/*
 * Runs a query through the cache strategy named by the query's own strategy type, putting the
 * output into a results object. The constructor stores the query, session and results and then
 * calls init to pick the strategy, so processQuery can be called straight after construction.
 * getResult returns the same results object the strategy was given.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.services.core.CacheException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.query.ICacheStrategy;
import com.emc.documentum.fs.services.core.impl.query.IQuery;

public class QueryProcessor
{
   IQuery query;
   IDfSession session;
   IDfQueryResults result;
   ICacheStrategy cacheStrategy;

   public QueryProcessor(IQuery query, IDfSession session,
      IDfQueryResults retval) throws DfException
   {
      this.query = query;
      this.session = session;
      // When no results object is passed in, a new DfQueryResults is made, so the strategy always
      // gets a non-null target.
      this.result = retval != null ? retval : new DfQueryResults();
      // init must run after the three fields are set, because each strategy is built from them.
      init();
   }

   public void processQuery() throws DfException, CacheException
   {
      cacheStrategy.process();
   }

   private void init() throws DfException
   {
      ICacheStrategy.CacheStrategyType cacheStrategyType = query.getCacheStrategyType();
      switch (cacheStrategyType) {
         case DFC_INTERNAL_CACHE_STRATEGY:
            cacheStrategy = new DfcInternalCacheStrategyImpl(query, session,
               result);
            break;
         case MEMORY_CACHE_STRATEGY:
            cacheStrategy = new MemoryCacheStrategyImpl(query, session, result,
               true);
            break;
         case NO_CACHE_STRATEGY:
            cacheStrategy = new NoCacheStrategyImpl(query, session, result);
            break;
         default:
            // Any other type makes construction fail, wrapping a core exception that names the
            // type in an unchecked one.
            throw new UnsupportedOperationException(new CoreServiceException(
               "E_UNSUPPORTED_CACHE_STRATEGY_TYPE",
               String.valueOf(query.getCacheStrategyType())));
      }
   }

   public IDfQueryResults getResult()
   {
      return result;
   }
}
