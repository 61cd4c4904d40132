/*
 * Cache strategy that leaves caching to DFC. It runs the DQL as a cached query whose currency
 * check uses the policy's time to live, and wraps the collection in an iterator limited to the
 * query's window. Processing is delegated to a CacheStrategyImpl with no callbacks, so every row
 * the iterator yields is added to the results.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.services.core.CacheException;
import com.emc.documentum.fs.services.core.impl.query.ICacheStrategy;
import com.emc.documentum.fs.services.core.impl.query.IQuery;
import com.emc.documentum.fs.services.core.impl.query.utils.IDfCollectionIterator;
import com.emc.documentum.fs.services.core.impl.query.utils.QIterator;

public class DfcInternalCacheStrategyImpl implements ICacheStrategy {

    IQuery query;
    IDfSession session;
    IDfQueryResults result;
    CacheStrategyImpl cacheStrategy;

    public DfcInternalCacheStrategyImpl(IQuery query, IDfSession session, IDfQueryResults result) throws DfException {
        this.query = query;
        this.session = session;
        this.result = result;
        // The query runs here in the constructor, so a DfException comes from construction and
        // process only reads rows.
        this.cacheStrategy = new CacheStrategyImpl(getIDfCollection(), result);
    }

    public void process() throws DfException, CacheException {
        cacheStrategy.process();
    }

    public IDfQueryResults getResult() {
        return cacheStrategy.getResult();
    }

    public CacheStrategyType getCacheStrategyType() {
        return ICacheStrategy.CacheStrategyType.DFC_INTERNAL_CACHE_STRATEGY;
    }

    private QIterator<IDfTypedObject> getIDfCollection() throws DfException {
        IDfQuery q = QueryPolicy.getInstance().getDfQuery();
        q.setDQL(query.getQueryAsString());
        // The starting index and maximum count are taken from the query as validate left them.
        q.setCurrencyCheckValue(String.valueOf(QueryCachePolicy.getQueryCachePolicyInstance().getMaxTimeToLiveInseconds()));
        // query type 2: cached query, checked against the currency value set above
        IDfCollectionIterator iter = new IDfCollectionIterator(q.execute(session, 2), query.getStartingIndex(), query.getMaxResultCount());
        return iter;
    }
}
