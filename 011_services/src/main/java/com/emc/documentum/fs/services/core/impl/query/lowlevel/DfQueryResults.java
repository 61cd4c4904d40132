/*
 * Mutable holder for one query's output: the rows appended by the cache strategy, the query id,
 * the repository name, and a flag saying whether more rows remain.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.documentum.fc.client.IDfTypedObject;
import com.emc.documentum.fs.services.core.impl.query.IQueryId;

import java.util.ArrayList;
import java.util.List;

public class DfQueryResults implements IDfQueryResults {


    private List<IDfTypedObject> resultList;
    private IQueryId queryId;
    /**
     * False until a strategy's process sets it.
     */
    private boolean m_hasMoreElements;
    private String repositoryName;

    public DfQueryResults() {
        // The list is created once, and getListResult hands out this same list, which callers add
        // to directly.
        resultList = new ArrayList<IDfTypedObject>();
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public IQueryId getQueryId() {
        return queryId;
    }

    public void setQueryId(IQueryId queryId) {
        this.queryId = queryId;
    }

    public List<IDfTypedObject> getListResult() {
        return resultList;
    }

    public boolean hasMoreElements() {
        return m_hasMoreElements;
    }

    public void setHasMoreElements(boolean hasMoreElements) {
        this.m_hasMoreElements = hasMoreElements;
    }
}
