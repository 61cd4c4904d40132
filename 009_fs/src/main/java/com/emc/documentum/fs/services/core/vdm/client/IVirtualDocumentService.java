/*
 * Declares the client-side operations on a virtual document: applying child actions during an
 * update, retrieving it, and creating or removing a snapshot. The interface extends
 * IContextHolder, and every operation takes OperationOptions and may throw CoreServiceException or
 * ServiceException.
 */
package com.emc.documentum.fs.services.core.vdm.client;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.vdm.VdmChildrenActionInfo;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.List;

public interface IVirtualDocumentService extends IContextHolder
{
   /**
    * Takes the document's DataObject together with a list of child action entries and returns a
    * DataObject as the result.
    */
   public DataObject update(DataObject dataObject,
         List<VdmChildrenActionInfo> vdmChildrenActionInfo,
         OperationOptions operationOptions) throws CoreServiceException, ServiceException;
   
   public DataObject retrieve(ObjectIdentity identity,
         OperationOptions operationOptions) throws CoreServiceException, ServiceException;
   
   /**
    * Takes both an identity and a DataObject, unlike retrieve and removeSnapshot, which take only
    * the identity.
    */
   public DataObject createSnapshot(ObjectIdentity identity,
         DataObject dataObject,
         OperationOptions operationOptions) throws CoreServiceException, ServiceException;
   
   public void removeSnapshot(ObjectIdentity identity,
         OperationOptions operationOptions) throws CoreServiceException, ServiceException;
}
