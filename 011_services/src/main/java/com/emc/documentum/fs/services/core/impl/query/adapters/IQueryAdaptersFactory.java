/*
 * Turns a datamodel Query plus its QueryExecution settings into an internal IQuery, throwing
 * CoreServiceException when it cannot.
 */
package com.emc.documentum.fs.services.core.impl.query.adapters;

import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.query.IQuery;

public interface IQueryAdaptersFactory {
    
    IQuery getQuery(final Query query, final QueryExecution queryExecution) throws CoreServiceException;

}
