/*
 * Singleton factory that accepts only PassthroughQuery. A null query throws E_VALUE_CANT_BE_NULL,
 * and any other Query subclass throws E_CLASS_IS_NOT_SUPPORTED naming its class. getInstance
 * returns the same shared instance whatever options are passed.
 */
package com.emc.documentum.fs.services.core.impl.query.adapters;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.PassthroughQuery;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.query.IQuery;

public class QueryAdaptersFactory implements IQueryAdaptersFactory {
    private static QueryAdaptersFactory instance = new QueryAdaptersFactory();
    private QueryAdaptersFactory() {
    }
    
    public IQuery getQuery(final Query query, final QueryExecution queryExecution) throws CoreServiceException {
        if (query == null)
            throw new CoreServiceException("E_VALUE_CANT_BE_NULL", "query");
        // Adapter construction can throw QueryValidationException for an unmapped cache strategy;
        // it leaves this method as the declared CoreServiceException.
        if (query instanceof PassthroughQuery)
            return new PassthroughQueryAdapter((PassthroughQuery)query, queryExecution);
        else
            throw new CoreServiceException("E_CLASS_IS_NOT_SUPPORTED", query.getClass());
    }
    
    public static IQueryAdaptersFactory getInstance(final OperationOptions operationOptions) {
        // TODO create QueryAdaptersFactory based on operationOptions
        return instance;
    }
}
