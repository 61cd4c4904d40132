/*
 * Client contract for listing, loading and saving stored queries. listSavedQueries returns matches
 * as a DataPackage. saveQuery returns an ObjectIdentity, the same type loadSavedQuery takes to
 * produce a SavedQuery, so one call's result can feed the other.
 */
package com.emc.documentum.fs.services.core.client;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.PagingInfo;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.RichQuery;
import com.emc.documentum.fs.datamodel.core.query.SavedQuery;
import com.emc.documentum.fs.datamodel.core.query.SavedQueryFilter;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.core.CoreServiceException;

public interface IQueryStoreService extends IContextHolder
{
   /**
    * Takes a scope String, a SavedQueryFilter and a QueryExecution alongside OperationOptions, and
    * returns a DataPackage rather than a list.
    */
   public DataPackage listSavedQueries(String scope,
                                       QueryExecution queryExecution,
                                       SavedQueryFilter savedQueryFilter,
                                       OperationOptions operationOptions)
   throws CoreServiceException,
          ServiceException;

   /**
    * Paging is requested here through a PagingInfo, where the listing call uses a QueryExecution.
    */
   public SavedQuery loadSavedQuery(ObjectIdentity objectId,
                                    PagingInfo requestedPaging,
                                    OperationOptions operationOptions)
   throws CoreServiceException,
          ServiceException;

   /**
    * Takes the stored object's DataObject separately from the RichQuery, plus a QueryExecution and
    * an ObjectIdentitySet parameter named formatCondition.
    */
   public ObjectIdentity saveQuery(DataObject dataObject,
   		                           RichQuery query,
  		                           QueryExecution queryExecution,
  		                           ObjectIdentitySet formatCondition,
  		                           OperationOptions options)
   throws CoreServiceException,
          ServiceException;
}
