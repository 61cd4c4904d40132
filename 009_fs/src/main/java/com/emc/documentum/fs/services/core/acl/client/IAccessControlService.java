/*
 * Client contract for access control list operations: create and update exchange an AclPackage,
 * while get and delete take lists of AclIdentity. The CoreServiceException and ServiceException it
 * declares are the core and runtime classes, not the acl package's fault classes of the same
 * names.
 */
package com.emc.documentum.fs.services.core.acl.client;

import com.emc.documentum.fs.datamodel.core.acl.AclIdentity;
import com.emc.documentum.fs.datamodel.core.acl.AclPackage;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.List;

public interface IAccessControlService extends IContextHolder
{
   public AclPackage create(AclPackage dataObjectPackage)
   throws CoreServiceException, ServiceException;

   public AclPackage update(AclPackage dataObjectPackage)
   throws CoreServiceException, ServiceException;

   public AclPackage get(List<AclIdentity> aclIds)
   throws CoreServiceException, ServiceException;

   public void delete(List<AclIdentity> selectors)
   throws CoreServiceException, ServiceException;
}
