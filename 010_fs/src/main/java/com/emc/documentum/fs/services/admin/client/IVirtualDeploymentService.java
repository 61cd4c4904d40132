package com.emc.documentum.fs.services.admin.client;

import com.emc.documentum.fs.datamodel.admin.virtualdeployment.RepositoryDormancyStatus;
import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerOptions;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.admin.AdminServiceException;

/**
 * Administrative operations with respect to the Virtual Deployment service.
 * 
 * 
 */
public interface IVirtualDeploymentService extends IContextHolder {

	/**
	 * Gets the dormancy status of the given repository.
	 * 
	 * @param repositoryName
	 *            the name of the repository
	 * @return the dormancy status
	 * @throws ServiceException
	 */
	public RepositoryDormancyStatus getDormancyStatus(String repositoryName,
			ServerOptions serverOptions) throws AdminServiceException,
			ServiceException;

	/**
	 * Makes the repository dormant
	 * 
	 * @param repositoryName
	 *            the name of the repository
	 * @param serverOptions
	 *            Any options required for the operation.
	 * @throws AdminServiceException
	 * @throws ServiceException
	 */
	public void makeDormant(String repositoryName, ServerOptions serverOptions)
			throws AdminServiceException, ServiceException;

	/**
	 * Makes the repository active
	 * 
	 * @param repositoryName
	 *            the name of the repository
	 * @param serverOptions
	 *            Any options required for the operation.
	 * @throws AdminServiceException
	 * @throws ServiceException
	 */
	public void makeActive(String repositoryName, ServerOptions serverOptions)
			throws AdminServiceException, ServiceException;

	/**
	 * Project the repository to dormant
	 * 
	 * @param repositoryName
	 *            the name of the repository
	 * @param serverOptions
	 *            Any options required for the operation.
	 * @throws AdminServiceException
	 * @throws ServiceException
	 */
	public void projectDormant(String repositoryName,
			ServerOptions serverOptions) throws AdminServiceException,
			ServiceException;

}
