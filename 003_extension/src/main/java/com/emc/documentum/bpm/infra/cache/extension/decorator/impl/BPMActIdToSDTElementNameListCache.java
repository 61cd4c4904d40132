/*
 * Maps each activity object id to the list of its sd_element_name values, read from dm_activity.
 * The constructor and reInitializeCache fill the cache from every activity with exec_type 0 and at
 * least one non-null element name; createValue reloads a single activity by id. When
 * DfcUtil.isServer67SP2 reports true for the session, each name is prefixed with the value that
 * the cache named BPMActivityIDToProcessIDCache holds for the activity. That cache must already
 * hold the activity, or the activity's names are dropped.
 */
package com.emc.documentum.bpm.infra.cache.extension.decorator.impl;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLogger;
import com.emc.documentum.bpm.infra.cache.Cache;
import com.emc.documentum.bpm.infra.cache.CacheException;
import com.emc.documentum.bpm.infra.cache.extension.CacheValue;
import com.emc.documentum.bpm.infra.cache.extension.ICacheValue;
import com.emc.documentum.bpm.infra.cache.extension.decorator.BPMCacheValidationDecorator;
import com.emc.documentum.bpm.infra.cache.extension.utils.DfcUtil;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class BPMActIdToSDTElementNameListCache extends BPMCacheValidationDecorator
{
  private final String OBJECT_ID = "r_object_id";
  private static final String QUERY_ACT_PV = "SELECT r_object_id, sd_element_name FROM dm_activity where exec_type=0 AND any sd_element_name is not null";
  private static final String QUERY_ACT_PV_SPECIFIC = "SELECT r_object_id, sd_element_name FROM dm_activity where r_object_id=''{0}''";

  /**
   * Loading runs in the constructor, so a query failure makes construction throw CacheException.
   */
  public BPMActIdToSDTElementNameListCache(Cache cache)
  {
    this.cache = cache;
    initialize();
  }

  /**
   * Entries are removed before the full query runs again, so lookups during the reload see an
   * emptied cache.
   */
  public void reInitializeCache() {
    this.cache.removeAll();
    initialize();
  }

  private void initialize()
  {
    try {
      populateCache("SELECT r_object_id, sd_element_name FROM dm_activity where exec_type=0 AND any sd_element_name is not null");
    }
    catch (DfException e) {
      DfLogger.error(this, e.getStackTraceAsString(), null, e);
      throw new CacheException("Error while initializing the Cache " + this.cache.getName(), e);
    }
  }

  /**
   * Only the row for this r_object_id is read, and the exec_type filter of the full load is not
   * applied here.
   */
  protected void createValue(Serializable key) throws DfException
  {
    // single quotes in the key are doubled so it stays inside the DQL literal
    populateCache(MessageFormat.format("SELECT r_object_id, sd_element_name FROM dm_activity where r_object_id=''{0}''", new Object[] { String.valueOf(key).replace("'", "''") }));
  }

  private void populateCache(String query)
    throws DfException
  {
    IDfCollection collection = null;
    IDfSession session = null;

    Cache actCache = null;
    try {
      session = getSessionManager().getSession(getDocbase());
      collection = DfcUtil.runQuery(session, query);

      boolean isServer67SP2 = DfcUtil.isServer67SP2(session);
      if (isServer67SP2)
      {
        actCache = getCacheByName("BPMActivityIDToProcessIDCache");
        DfLogger.debug(this, "BPMActivityIDToProcessIDCache is initialized , size = " + actCache.getSize(), new String[0], null);
      }

      while (collection.next())
      {
        String actID = collection.getString("r_object_id");

        // Each row gets a fresh list, and when no names survive an empty list is still stored for
        // the activity.
        List pvListForThisAct = new ArrayList();
        int count = collection.getValueCount("sd_element_name");

        for (int i = 0; i < count; i++) {
          String sdElementName = collection.getRepeatingString("sd_element_name", i);

          if (isServer67SP2) {
            ICacheValue cacheValue = (ICacheValue)actCache.getNonSerializedValue(actID);
            if (cacheValue != null) {
              String procName = (String)cacheValue.getObject();

              // For example, a stored value P1 and element name amount give P1_amount.
              pvListForThisAct.add(procName + "_" + sdElementName);
              DfLogger.debug(this, procName + "_" + sdElementName + " added in the pvListForThisAct", new String[0], null);
            }
            else
            {
              DfLogger.debug(this, "Process of activity ," + actID + " not found in the cache," + " BPMActivityIDToProcessIDCache size is insufficient. Please increase the cache size.", new String[0], null);
            }

          }
          else
          {
            pvListForThisAct.add(sdElementName);
          }
        }

        // The stamp slot is -1 for every entry, and a later row with the same id replaces the
        // earlier entry.
        this.cache.putNonSerializedValue(actID, new CacheValue(-1, pvListForThisAct));
      }
    }
    finally {
      // Runs even when the query or a lookup throws, so the collection is closed and the session
      // handed back.
      DfcUtil.closeCollection(collection);
      if (session != null) {
        getSessionManager().release(session);
      }
    }
  }

  /**
   * Returns 0 for every key without querying the repository.
   */
  protected int queryDocbaseIVStamp(Serializable key)
    throws DfException
  {
    return 0;
  }
}
