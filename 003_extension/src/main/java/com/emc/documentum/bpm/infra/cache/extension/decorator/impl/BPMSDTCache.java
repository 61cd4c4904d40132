/*
 * Caches structured data types by name, fetched lazily through DfStructuredDataTypeDAOImpl for the
 * decorator's session manager and docbase. Each entry has stamp -1, and queryDocbaseIVStamp
 * returns 0 for every key.
 */
package com.emc.documentum.bpm.infra.cache.extension.decorator.impl;

import com.documentum.bpm.sdt.IDfStructuredDataType;
import com.documentum.bpm.sdt.docbase.DfStructuredDataTypeDAOImpl;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.bpm.infra.cache.Cache;
import com.emc.documentum.bpm.infra.cache.extension.CacheValue;
import com.emc.documentum.bpm.infra.cache.extension.decorator.BPMCacheValidationDecorator;

import java.io.Serializable;

public class BPMSDTCache extends BPMCacheValidationDecorator
{
  public BPMSDTCache(Cache cache)
  {
    this.cache = cache;
    setRepositoryAware(true);
  }

  protected void createValue(Serializable key)
    throws DfException
  {
    // The key's string form is used as the type name.
    IDfStructuredDataType sdt = getSDTInDocbase(getSessionManager(), getDocbase(), String.valueOf(key));

    this.cache.putNonSerializedValue(key, new CacheValue(-1, sdt));
  }

  private IDfStructuredDataType getSDTInDocbase(IDfSessionManager sessionMgr, String docbase, String sdtName)
    throws DfException
  {
    try
    {
      return DfStructuredDataTypeDAOImpl.getInstance(sessionMgr, docbase).lookupStructuredDataType(sdtName);
    } catch (Exception e) {
      throw new DfException(e);
    }
  }
  protected int queryDocbaseIVStamp(Serializable key) throws DfException {
    return 0;
  }
}
