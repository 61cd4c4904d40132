package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.emc.documentum.fs.services.core.impl.query.IQueryId;

/**
 * Identifies a cached query result. The string form handed to the client is "id:repository", so
 * that a later request carrying it back finds both the cache entry and the repository to open the
 * session on. Two ids are equal when id and repository are; the query text is not part of the key.
 */
public class QueryId implements IQueryId {

    private static final char SEPARATOR = ':';

    private final String m_id;
    private final String m_repository;
    private String m_query;

    public QueryId(String id, String repository, String query) {
        m_id = id;
        m_repository = repository;
        m_query = query;
    }

    /**
     * Reads the string form written by getIdAsString. A string without a separator is taken as an
     * id with no repository.
     */
    public QueryId(String idAsString) {
        int pos = idAsString.indexOf(SEPARATOR);
        m_id = pos < 0 ? idAsString : idAsString.substring(0, pos);
        m_repository = pos < 0 ? null : idAsString.substring(pos + 1);
    }

    public String getIdAsString() {
        return m_repository == null ? m_id : m_id + SEPARATOR + m_repository;
    }

    public String getRepository() {
        return m_repository;
    }

    public String getQuery() {
        return m_query;
    }

    public void setQuery(String query) {
        m_query = query;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QueryId)) return false;
        QueryId other = (QueryId) o;
        return m_id.equals(other.m_id)
                && (m_repository == null ? other.m_repository == null : m_repository.equals(other.m_repository));
    }

    @Override
    public int hashCode() {
        return 31 * m_id.hashCode() + (m_repository == null ? 0 : m_repository.hashCode());
    }

    @Override
    public String toString() {
        return getIdAsString();
    }
}
