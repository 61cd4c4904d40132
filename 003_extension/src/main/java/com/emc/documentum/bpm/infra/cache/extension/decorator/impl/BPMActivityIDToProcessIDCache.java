/*
 * Maps every activity definition id to the id of the dm_process that lists it in r_act_def_id,
 * reading all process versions. The constructor and reInitializeCache load every process, and
 * createValue loads only the processes whose r_act_def_id contains the requested key.
 */
package com.emc.documentum.bpm.infra.cache.extension.decorator.impl;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLogger;
import com.emc.documentum.bpm.infra.cache.Cache;
import com.emc.documentum.bpm.infra.cache.CacheException;
import com.emc.documentum.bpm.infra.cache.extension.CacheValue;
import com.emc.documentum.bpm.infra.cache.extension.decorator.BPMCacheValidationDecorator;
import com.emc.documentum.bpm.infra.cache.extension.utils.DfcUtil;

import java.io.Serializable;
import java.text.MessageFormat;

public class BPMActivityIDToProcessIDCache extends BPMCacheValidationDecorator
{
  private final String ACTIVITY_ID = "r_act_def_id";
  private final String PROCESS_ID = "r_object_id";
  private final String QUERY_ACTIVITIES_OF_PROCESSES = "select r_object_id, r_act_def_id from dm_process (ALL)";
  private final String QUERY_ACTIVITIES_OF_PROCESSES_SPECIFIC = "select r_object_id, r_act_def_id from dm_process (ALL) WHERE any r_act_def_id=''{0}''";

  public BPMActivityIDToProcessIDCache(Cache cache)
  {
    this.cache = cache;
    initialize();
  }

  /**
   * Clears before reloading, so the cache is empty until the full query finishes.
   */
  public void reInitializeCache() {
    this.cache.removeAll();
    initialize();
  }

  private void initialize()
  {
    try {
      populateCache("select r_object_id, r_act_def_id from dm_process (ALL)");
    }
    catch (DfException e) {
      DfLogger.error(this, e.getStackTraceAsString(), null, e);
      throw new CacheException("Error while initializing the Cache " + this.cache.getName(), e);
    }
  }

  /**
   * Every activity id of each matching process is written again, not just the requested key.
   */
  protected void createValue(Serializable key)
    throws DfException
  {
    // single quotes in the key are doubled so it stays inside the DQL literal
    populateCache(MessageFormat.format("select r_object_id, r_act_def_id from dm_process (ALL) WHERE any r_act_def_id=''{0}''", new Object[] { String.valueOf(key).replace("'", "''") }));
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
        String processID = collection.getString("r_object_id");
        // There is one entry per value of the repeating attribute: a process P with activity ids
        // A1 and A2 yields A1 to P and A2 to P, each with stamp -1. An activity id listed by
        // several processes or versions keeps whichever row comes last.
        for (int i = 0; i < collection.getValueCount("r_act_def_id"); i++) {
          String actID = collection.getRepeatingString("r_act_def_id", i);
          this.cache.putNonSerializedValue(actID, new CacheValue(-1, processID));
        }
      }
    }
    finally
    {
      // Runs on success and on failure, closing the collection before the session goes back to the
      // manager.
      DfcUtil.closeCollection(collection);
      if (session != null)
        getSessionManager().release(session);
    }
  }

  /**
   * Returns 0 for every key without a query.
   */
  protected int queryDocbaseIVStamp(Serializable key)
    throws DfException
  {
    return 0;
  }
}
