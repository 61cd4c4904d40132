/*
 * Caches dm_activity objects by object id, each stored with its i_vstamp. Nothing is loaded up
 * front: createValue fetches one activity through the session, and queryDocbaseIVStamp reads the
 * activity's current i_vstamp from the repository by query.
 */
package com.emc.documentum.bpm.infra.cache.extension.decorator.impl;

import com.documentum.fc.client.IDfActivity;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.emc.documentum.bpm.infra.cache.Cache;
import com.emc.documentum.bpm.infra.cache.extension.CacheValue;
import com.emc.documentum.bpm.infra.cache.extension.decorator.BPMCacheValidationDecorator;
import com.emc.documentum.bpm.infra.cache.extension.utils.DfcUtil;

import java.io.Serializable;
import java.text.MessageFormat;

public class BPMActivityCache extends BPMCacheValidationDecorator
{
  protected static final String QUERY_I_VSTAMP = "select i_vstamp from {0} (ALL) where r_object_id=''{1}''";
  protected static final String I_VSTAMP = "i_vstamp";
  private final String ACT_OBJ_TYPE = "dm_activity";

  public BPMActivityCache(Cache cache)
  {
    this.cache = cache;
  }

  protected void createValue(Serializable key)
    throws DfException
  {
    IDfSession session = null;

    IDfSessionManager sessMgr = getSessionManager();
    try {
      session = sessMgr.getSession(getDocbase());
      // The key's string form must be a valid object id for DfId, and the fetched object is cast
      // to IDfActivity.
      IDfActivity activity = (IDfActivity)session.getObject(new DfId(String.valueOf(key)));
      int vstamp = activity.getVStamp();
      this.cache.putNonSerializedValue(key, new CacheValue(vstamp, activity));
    } finally {
      // The session is released in finally, so a failed fetch does not keep it.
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
      collection = DfcUtil.runQuery(session, MessageFormat.format(QUERY_I_VSTAMP, new Object[] { ACT_OBJ_TYPE, String.valueOf(key).replace("'", "''") }));

      // With key abc the query reads select i_vstamp from dm_activity (ALL) where
      // r_object_id='abc', since MessageFormat turns each doubled quote into one; the first row's
      // i_vstamp is returned.
      if (collection.next()) {
        return collection.getInt(I_VSTAMP);
      }
      // No row, for example for an id that no longer exists, yields -1.
      return -1;
    }
    finally
    {
      DfcUtil.closeCollection(collection);
      if (session != null)
        getSessionManager().release(session);
    }
  }
}
