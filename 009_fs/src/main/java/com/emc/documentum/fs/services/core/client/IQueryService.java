/*
 * Client contract with a single execute call that runs a Query under QueryExecution and
 * OperationOptions settings and returns a QueryResult.
 */
package com.emc.documentum.fs.services.core.client;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.QueryResult;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.core.CacheException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.QueryValidationException;

public interface IQueryService extends IContextHolder
{
   /**
    * Declares CacheException and QueryValidationException besides the usual CoreServiceException
    * and ServiceException, so a caller must handle all four or declare them.
    */
   public QueryResult execute(Query query, 
		                        QueryExecution queryExecution, 
                            OperationOptions operationOptions)
   throws CacheException,
          QueryValidationException,
          CoreServiceException, 
          ServiceException;
}
