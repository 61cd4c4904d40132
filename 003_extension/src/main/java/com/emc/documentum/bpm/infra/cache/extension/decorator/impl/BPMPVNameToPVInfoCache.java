/*
 * Maps process variable names to ProcessVariable objects built from the structured data elements
 * declared on dm_process, all versions included. Each process row carries sd_element_name and
 * sd_element_type as repeating attributes, read side by side at the same index. Each type id is
 * turned into a name through the cache named BPMSDTTypeIDToNameCache, which must already hold it.
 * The constructor and reInitializeCache load every process with a non-null element name, and
 * createValue loads only the processes declaring the requested name.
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
import com.emc.documentum.bpm.infra.cache.extension.ProcessVariable;
import com.emc.documentum.bpm.infra.cache.extension.decorator.BPMCacheValidationDecorator;
import com.emc.documentum.bpm.infra.cache.extension.utils.DfcUtil;

import java.io.Serializable;
import java.text.MessageFormat;

public class BPMPVNameToPVInfoCache extends BPMCacheValidationDecorator
{
  private static final String QUERY_SDTS_USED_IN_PROCESSES = "SELECT r_object_id, sd_element_name, sd_element_type FROM dm_process (ALL) where any sd_element_name is not null";
  private static final String QUERY_SDTS_USED_IN_PROCESSES_SPECIFIC = "SELECT r_object_id, sd_element_name, sd_element_type FROM dm_process (ALL) where any sd_element_name=''{0}''";

  public BPMPVNameToPVInfoCache(Cache cache)
  {
    this.cache = cache;
    setRepositoryAware(true);
    initialize();
  }

  /**
   * Empties the cache before the full reload.
   */
  public void reInitializeCache() {
    this.cache.removeAll();
    initialize();
  }

  private void initialize()
  {
    try {
      populateCache("SELECT r_object_id, sd_element_name, sd_element_type FROM dm_process (ALL) where any sd_element_name is not null");
    }
    catch (DfException e) {
      DfLogger.error(this, e.getStackTraceAsString(), null, e);
      throw new CacheException("Error while initializing the Cache " + this.cache.getName(), e);
    }
  }

  /**
   * Keys may carry a process id prefix, so the key goes through DfcUtil.removeProcessId before it
   * is placed in the query.
   */
  protected void createValue(Serializable key)
    throws DfException
  {
    // single quotes in the element name are doubled so it stays inside the DQL literal
    populateCache(MessageFormat.format("SELECT r_object_id, sd_element_name, sd_element_type FROM dm_process (ALL) where any sd_element_name=''{0}''", new Object[] { String.valueOf(DfcUtil.removeProcessId(String.valueOf(key))).replace("'", "''") }));
  }

  private void populateCache(String query)
    throws DfException
  {
    // The lookup cache is fetched once per load, before the session is opened.
    Cache sdtIDToNameCache = getCacheByName("BPMSDTTypeIDToNameCache");

    IDfCollection collection = null;
    IDfSession session = null;
    try {
      session = getSessionManager().getSession(getDocbase());

      collection = DfcUtil.runQuery(session, query);

      boolean isServer67SP2 = DfcUtil.isServer67SP2(session);

      while (collection.next()) {
        int valueCount = collection.getValueCount("sd_element_name");

        for (int i = 0; i < valueCount; i++) {
          String sdElementName = collection.getRepeatingString("sd_element_name", i);
          // Index i pairs each element name with its type id, so both repeating attributes are
          // read with the same number of values.
          String sdElementType = collection.getRepeatingString("sd_element_type", i);
          ICacheValue cacheValue = (ICacheValue)sdtIDToNameCache.getNonSerializedValue(sdElementType);

          String sdtName = (String)cacheValue.getObject();

          if (isServer67SP2) {
            // Keys are the process object id, an underscore and the element name, for example
            // P1_order for element order on process P1, so equal names on different processes get
            // separate entries.
            String processIdElementName = collection.getString("r_object_id") + "_" + sdElementName;

            DfLogger.debug(this, "processIdElementName = " + processIdElementName, new String[0], null);

            this.cache.putNonSerializedValue(processIdElementName, new CacheValue(-1, new ProcessVariable(sdElementName, sdtName, sdElementType)));
          }
          else
          {
            DfLogger.debug(this, "elementName = " + sdElementName, new String[0], null);
            // Without the prefix, a name declared on several processes or versions keeps only the
            // last row's ProcessVariable.
            this.cache.putNonSerializedValue(sdElementName, new CacheValue(-1, new ProcessVariable(sdElementName, sdtName, sdElementType)));
          }

        }

      }

    }
    finally
    {
      // The collection is closed and the session released on every exit path.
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
