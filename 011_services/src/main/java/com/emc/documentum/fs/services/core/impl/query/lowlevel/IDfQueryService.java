package com.emc.documentum.fs.services.core.impl.query.lowlevel;

import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.services.core.CacheException;
import com.emc.documentum.fs.services.core.QueryValidationException;
import com.emc.documentum.fs.services.core.impl.query.IQuery;

public interface IDfQueryService {
    /**
     * @param query
     * @return the results of the query
     * @throws DfException
     * @throws QueryValidationException
     * @throws CacheException
     */
    public IDfQueryResults execute(IQuery query) throws DfException, QueryValidationException, CacheException;

    /**
     * DfQueryService supports only PASSTHROUGHQUERY here and throws for any other type.
     */
    public IQuery newQuery(IQuery.QueryType queryType) throws QueryValidationException;

    public IDfQueryResults newQueryResults();
}
