/*
 * Client contract for version control. Objects are checked out and in by identity, and callers can
 * inspect checkout and version state, delete versions, or fetch the current version. Every method
 * declares CoreServiceException and the runtime ServiceException.
 */
package com.emc.documentum.fs.services.core.client;

import com.emc.documentum.fs.datamodel.core.CheckoutInfo;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.VersionInfo;
import com.emc.documentum.fs.datamodel.core.VersionStrategy;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.List;

public interface IVersionControlService extends IContextHolder
{
   /**
    * keepCheckedOut is a primitive boolean and cannot be null. versionLabels is a List of String
    * applied alongside the VersionStrategy.
    */
   public DataPackage checkin (DataPackage dataPackage, 
		                         VersionStrategy versionStrategy, 
		                         boolean keepCheckedOut, 
		                         List<String> versionLabels, 
		                         OperationOptions options)
   throws CoreServiceException, ServiceException;
   
   /**
    * Returns the checked-out objects as a DataPackage, which is the type checkin takes.
    */
   public DataPackage checkout (ObjectIdentitySet objectIdentitySet,
		                          OperationOptions options)
   throws CoreServiceException, ServiceException;
   
   /**
    * Returns nothing, so success is signalled only by the absence of an exception.
    */
   public void cancelCheckout (ObjectIdentitySet objectIdentitySet, 
                               OperationOptions options)
   throws CoreServiceException, ServiceException;
   
   /**
    * Returns one List of CheckoutInfo for the whole identity set.
    */
   public List<CheckoutInfo> getCheckoutInfo(ObjectIdentitySet objectIdentitySet)
   throws CoreServiceException, ServiceException;
   
   public List<VersionInfo> getVersionInfo(ObjectIdentitySet objectIdentitySet)
   throws CoreServiceException, ServiceException;
   
   /**
    * deleteVersion and deleteAllVersions take only an ObjectIdentitySet with no OperationOptions,
    * and return nothing.
    */
   public void deleteVersion (ObjectIdentitySet objectIdentitySet)
   throws CoreServiceException, ServiceException;
   
   public void deleteAllVersions (ObjectIdentitySet objectIdentitySet)
   throws CoreServiceException, ServiceException;
   
   /**
    * Like checkout, takes OperationOptions and returns a DataPackage.
    */
   public DataPackage getCurrent (ObjectIdentitySet objectIdentitySet, 
		                      OperationOptions options)
   throws CoreServiceException, ServiceException;
   
}
