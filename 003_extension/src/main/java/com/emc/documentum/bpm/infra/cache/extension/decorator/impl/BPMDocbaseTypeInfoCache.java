/*
 * Maps each dm_type name to a Boolean taken from one bit of its type_category. The constructor and
 * reInitializeCache load every type, and createValue loads the type whose name equals the key.
 * isValid reports every element as valid, and queryDocbaseIVStamp returns 0 without a query.
 */
package com.emc.documentum.bpm.infra.cache.extension.decorator.impl;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLogger;
import com.documentum.fc.impl.util.StringUtil;
import com.emc.documentum.bpm.infra.cache.Cache;
import com.emc.documentum.bpm.infra.cache.CacheElement;
import com.emc.documentum.bpm.infra.cache.CacheException;
import com.emc.documentum.bpm.infra.cache.extension.CacheValue;
import com.emc.documentum.bpm.infra.cache.extension.decorator.BPMCacheValidationDecorator;
import com.emc.documentum.bpm.infra.cache.extension.utils.DfcUtil;

import java.io.Serializable;
import java.text.MessageFormat;

public class BPMDocbaseTypeInfoCache extends BPMCacheValidationDecorator
{
  private final String QUERY_DOCBASE_TYPES = "select name, type_category from dm_type";
  private final String QUERY_DOCBASE_TYPES_SPECIFIC = "select name, type_category from dm_type where name=''{0}''";

  public BPMDocbaseTypeInfoCache(Cache cache)
  {
    this.cache = cache;
    // Called before initialize, so the flag is set before any entry is stored.
    setRepositoryAware(true);
    initialize();
  }

  /**
   * Removes all entries first, so lookups during the reload see an empty cache.
   */
  public void reInitializeCache() {
    this.cache.removeAll();
    initialize();
  }

  private void initialize()
  {
    try {
      populateCache("select name, type_category from dm_type");
    }
    catch (DfException e) {
      DfLogger.error(this, e.getStackTraceAsString(), null, e);
      // A failed load during construction makes the constructor throw.
      throw new CacheException("Error while initializing the Cache " + this.cache.getName(), e);
    }
  }

  protected boolean isValid(CacheElement element)
  {
    return true;
  }

  protected void createValue(Serializable key)
    throws DfException
  {
    // single quotes in the key are doubled so it stays inside the DQL literal
    populateCache(MessageFormat.format("select name, type_category from dm_type where name=''{0}''", new Object[] { String.valueOf(key).replace("'", "''") }));
  }

  private void populateCache(String query)
    throws DfException
  {
    IDfCollection collection = null;
    IDfSession session = null;
    try {
      session = getSessionManager().getSession(getDocbase());

      collection = DfcUtil.runQuery(session, query);

      while (collection.next()) {
        String objectTypeName = collection.getString("name");
        int typeCategory = collection.getInt("type_category");

        // Rows with a null or empty name are skipped rather than stored under an empty key.
        if (StringUtil.isEmptyOrNull(objectTypeName)) {
          continue;
        }

        // Only bit 4 is tested: type_category 5 gives 5 & 4 = 4 and stores TRUE, while 2 gives 0
        // and stores FALSE.
        if ((typeCategory & 0x4) == 4) {
          this.cache.putNonSerializedValue(objectTypeName, new CacheValue(-1, Boolean.TRUE));
        }
        else {
          this.cache.putNonSerializedValue(objectTypeName, new CacheValue(-1, Boolean.FALSE));
        }

      }

    }
    finally
    {
      // Always closes the collection and releases the session, even when a row read throws.
      DfcUtil.closeCollection(collection);
      if (session != null)
        getSessionManager().release(session);
    }
  }

  protected int queryDocbaseIVStamp(Serializable key)
    throws DfException
  {
    return 0;
  }
}
