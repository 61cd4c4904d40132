/*
 * Holds a search listener as a cache value that expires after a fixed delay, and on cleanup also
 * stops the search that the listener tracks. A null listener is rejected at construction.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.context.impl.FixedDelayExpirableValue;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

/**
 * Handles clean-up when QueryListeners are cleared in the cache.
 */
public class SearchCacheExpirableValue extends FixedDelayExpirableValue<SearchListener>
{
    private SearchListener m_value;

    public SearchCacheExpirableValue(SearchListener value, long delay)
    {
        super(value, delay);
        // The null check follows the super call because Java requires super to come first.
        if (value == null)
        {
            throw new ServiceInvocationRuntimeException("E_VALUE_CANT_BE_NULL", new Object[] { "SearchCacheExpirableValue" });
        }
        m_value = value;
    }

    @Override
    public SearchListener getValue()
    {
        return m_value;
    }

    @Override
    public void cleanup()
    {
      if (LOG.isDebugEnabled())
      {
         LOG.debug(new StringBuilder("Search cache cleanup:").append(
            getValue()).toString());
      }
        // The base cleanup runs first. Then, if the listener has a query processor, that processor
        // is stopped, and an AssertionError from stop is logged as a warning instead of being
        // thrown.
        super.cleanup();
        // stop the search that may still be running
        if (getValue().getQueryProcessor() != null)
        {
            try
            {
                getValue().getQueryProcessor().stop();
            }
            catch (AssertionError ae)
            {
              LOG
                  .warn(new StringBuilder(
                     "An Exception occured while Stopping the Search:\n")
                     .append(ae.getMessage()).toString());
          }
       }
       
    }
    
   private static final IDfsLogger LOG = DfsLogger.getLogger(SearchCacheExpirableValue.class);
}
