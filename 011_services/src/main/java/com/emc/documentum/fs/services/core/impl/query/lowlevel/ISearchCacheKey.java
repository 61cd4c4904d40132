/*
 * Key for a cached search, giving access to the query, its session manager and the query's
 * identifier.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.documentum.fc.client.IDfSessionManager;
import com.emc.documentum.fs.datamodel.core.query.Query;

public interface ISearchCacheKey {

    Query getQuery();

    IDfSessionManager getSessionManager();

    String getQueryId();
}
