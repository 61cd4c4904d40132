/*
 * Helpers for running DQL through DFC. getQueryLocale picks which data-dictionary locale a query
 * should use by scanning the repository's config rows. runQuery executes a DQL string on a
 * caller-supplied session and returns the open collection. finalizeQuery then closes that
 * collection and hands the session back to its manager.
 */
package com.emc.documentum.fs.services.core.impl.schema;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

public class QueryUtil
  {
  
  public static String getQueryLocale(IDfSession session, String locale) throws DfException
  {
    boolean localeRegistered = false;
    
    String queryLocale = null;
    IDfCollection dbConfig = null;
    String query = "SELECT dd_locales FROM dm_docbase_config WHERE dd_locales is not NULL enable(row_based)";
    
    try
    {
      dbConfig = runQuery(session, query);
 
      // next() runs before the flag test, so the loop stops right after the matching row, while
      // queryLocale keeps the first row's value. Example: with rows en, de and locale de it
      // returns de; with fr it returns en; with no rows it returns null.
      while (dbConfig.next() && !localeRegistered){
        if (queryLocale == null)
        {
          queryLocale = dbConfig.getString("dd_locales"); 
        }
        String localName = dbConfig.getString("dd_locales");
        if (locale.equals(localName))
        {
          localeRegistered = true;
        }
      }
      
    }
    finally{
      if (dbConfig != null){
        dbConfig.close();
      }
    }
        
    if (!localeRegistered)
    {
      LOG.info("requested '"+locale+"' locale is not registered with Content Server");
    }
    
    return localeRegistered ? locale : queryLocale;
  }

  public static IDfCollection runQuery(IDfSession session, String query) throws DfException
  {
    LOG.info("runQuery: "+query);
    
    DfClientX clientX = new DfClientX();
    IDfQuery dQuery = clientX.getQuery();
    dQuery.setDQL(query);
    return dQuery.execute(session, 0);
  }
  
  public static void finalizeQuery(IDfSessionManager sessionMngr, IDfSession session, IDfCollection collection)
  {
    if (collection != null){
      // A close failure is dropped so that releasing the session below still runs.
      try{collection.close();}catch(DfException dfe){}        
    }
    
    if (sessionMngr != null && session != null){
      sessionMngr.release(session);
    }
  }
  
  private static IDfsLogger LOG = DfsLogger.getLogger(QueryUtil.class);

}
