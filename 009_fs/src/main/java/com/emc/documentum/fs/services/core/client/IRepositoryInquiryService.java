/*
 * Client contract for repository lookups: listing the available repositories and resolving object
 * ids to the repositories that hold them.
 */
package com.emc.documentum.fs.services.core.client;

import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Repository;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.List;

public interface IRepositoryInquiryService extends IContextHolder
{
   /**
    * Returns a List of Repository, shaped by the given OperationOptions.
    */
   public List<Repository> getRepositoryList(OperationOptions options)
   throws CoreServiceException, ServiceException;
   
   /**
    * 
    * The ObjectIdentitySet wrapping the List of ObjectIds, is annotated for the RepositoryName.
    * 
    */
   public ObjectIdentitySet getRepositoryNameByObjectId(List<ObjectId> objectIds, OperationOptions operationOptions)
   throws CoreServiceException, ServiceException;
}
