/*
 * Caches, for each dm_process object id, the list of its activity definition ids stamped with the
 * process's i_vstamp. Nothing is loaded up front: createValue reads one process with a single
 * query that returns both the ids and the stamp, and queryDocbaseIVStamp reads only the current
 * i_vstamp.
 */
package com.emc.documentum.bpm.infra.cache.extension.decorator.impl;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.emc.documentum.bpm.infra.cache.Cache;
import com.emc.documentum.bpm.infra.cache.extension.CacheValue;
import com.emc.documentum.bpm.infra.cache.extension.decorator.BPMCacheValidationDecorator;
import com.emc.documentum.bpm.infra.cache.extension.utils.DfcUtil;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class BPMProcessCache extends BPMCacheValidationDecorator
{
  private final String PROCESS_OBJ_TYPE = "dm_process";
  private final String ACTIVITY_ID = "r_act_def_id";

  private final String QUERY_ACTIVITIES = "select r_object_id, r_act_def_id, i_vstamp from dm_process (ALL) where r_object_id=''{0}''";

  public BPMProcessCache(Cache cache)
  {
    this.cache = cache;
  }

  protected void createValue(Serializable key)
    throws DfException
  {
    IDfCollection collection = null;
    IDfSession session = null;
    try {
      session = getSessionManager().getSession(getDocbase());

      // single quotes in the key are doubled so it stays inside the DQL literal
      collection = DfcUtil.runQuery(session, MessageFormat.format("select r_object_id, r_act_def_id, i_vstamp from dm_process (ALL) where r_object_id=''{0}''", new Object[] { String.valueOf(key).replace("'", "''") }));

      int vstamp = -1;
      List activityIDs = new ArrayList();
      // Only the first row is used; when no process has the id, nothing is stored and the method
      // returns normally.
      if (collection.next()) {
        int activityIDCount = collection.getValueCount("r_act_def_id");
        // The stamp comes from the same row as the ids, so the list and the stamp are read
        // together.
        vstamp = collection.getInt("i_vstamp");
        // For r_act_def_id values A1 and A2 the list is [A1, A2], in attribute order.
        for (int i = 0; i < activityIDCount; i++) {
          activityIDs.add(collection.getRepeatingString("r_act_def_id", i));
        }
        this.cache.putNonSerializedValue(key, new CacheValue(vstamp, activityIDs));
      }
    }
    finally
    {
      DfcUtil.closeCollection(collection);
      if (session != null)
        getSessionManager().release(session);
    }
  }

  protected int queryDocbaseIVStamp(Serializable key)
    throws DfException
  {
    IDfCollection collection = null;
    IDfSession session = null;
    try {
      session = getSessionManager().getSession(getDocbase());

      // single quotes in the key are doubled so it stays inside the DQL literal
      collection = DfcUtil.runQuery(session, MessageFormat.format("select i_vstamp from {0} (ALL) where r_object_id=''{1}''", new Object[] { "dm_process", String.valueOf(key).replace("'", "''") }));

      // With key abc the formatted query is select i_vstamp from dm_process (ALL) where
      // r_object_id='abc', and a missing row gives -1.
      if (collection.next()) {
        return collection.getInt("i_vstamp");
      }
      return -1;
    }
    finally
    {
      // Runs on every exit, so the collection is closed and the session released.
      DfcUtil.closeCollection(collection);
      if (session != null)
        getSessionManager().release(session);
    }
  }
}
