/*
 * Contract for a query's results: a live row list that strategies append to, the query id and
 * repository name, and a flag for whether more rows remain.
 */
package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.documentum.fc.client.IDfTypedObject;
import com.emc.documentum.fs.services.core.impl.query.IQueryId;

import java.util.List;

public interface IDfQueryResults {


    public List<IDfTypedObject> getListResult();

    public IQueryId getQueryId();

    public void setQueryId(IQueryId queryId);

    public String getRepositoryName();

    public void setRepositoryName(String repositoryName);

    public boolean hasMoreElements();

    public void setHasMoreElements(boolean hasMoreElements);
}
