/*
 * Declares the client contract for retrieving principals: one get call takes a set of admin object
 * identities and operation options and returns a principal package, with context held through
 * IContextHolder.
 */
package com.emc.documentum.fs.services.admin.client;

import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentitySet;
import com.emc.documentum.fs.datamodel.admin.usermanagement.PrincipalPackage;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.core.CoreServiceException;

/**
 * A service for retrieving principals. Provides the client operation
 * <code>get</code>.
 */
public interface IUserManagementService extends IContextHolder {

	/**
	 * Callers must handle both CoreServiceException and the more general ServiceException, since
	 * the signature declares both.
	 */
	public PrincipalPackage get(AdminObjectIdentitySet objsIdentitySet, OperationOptions options)
			throws CoreServiceException, ServiceException;
}
