/*
 * Cache key for facet results, made of the session manager, the Query and the query id taken from
 * the QueryExecution. equals and hashCode combine these three values. equals also matches a
 * SearchCacheKey whose getters return equal values, so a facet key and a search key with the same
 * identity compare equal.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.documentum.fc.client.IDfSessionManager;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FacetCacheKey implements ISearchCacheKey {

    private Query m_query;

    private IDfSessionManager m_sessionManager;

    private String m_queryId;

    public FacetCacheKey(Query query, QueryExecution queryExecution, IDfSessionManager sessionManager) {
        m_query = query;
        m_sessionManager = sessionManager;
        // Only the id is kept from the QueryExecution; its other settings play no part in the key.
        m_queryId = queryExecution.getQueryId();
    }

    @Override
    public Query getQuery() {
        return m_query;
    }

    @Override
    public IDfSessionManager getSessionManager() {
        return m_sessionManager;
    }

    @Override
    public String getQueryId() {
        return m_queryId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(200);
        // Begins with the inherited Object text, which is the class name and hex hash code, before
        // the query and the id.
        builder.append(super.toString())
                .append(" [query=")
                .append(m_query)
                .append(" [queryId=")
                .append(m_queryId)
                .append("\n]");
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SearchCacheKey) {
            SearchCacheKey searchCacheKey = (SearchCacheKey) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(m_sessionManager, searchCacheKey.getSessionManager());
            builder.append(m_queryId, searchCacheKey.getQueryId());
            builder.append(m_query, searchCacheKey.getQuery());
            return builder.isEquals();
        } else if (obj instanceof FacetCacheKey) {

            FacetCacheKey facetCacheKey = (FacetCacheKey) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(m_sessionManager, facetCacheKey.m_sessionManager);
            builder.append(m_queryId, facetCacheKey.m_queryId);
            builder.append(m_query, facetCacheKey.m_query);
            return builder.isEquals();

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal keys hash alike. EqualsBuilder and
        // HashCodeBuilder treat null fields as values rather than errors.
        return new HashCodeBuilder(17, 31).append(m_sessionManager).append(m_query).append(m_queryId)
                .toHashCode();
    }
}
