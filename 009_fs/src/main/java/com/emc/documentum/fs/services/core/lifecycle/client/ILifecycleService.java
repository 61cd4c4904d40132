package com.emc.documentum.fs.services.core.lifecycle.client;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.lifecycle.AttachLifecycleInfo;
import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleInfo;
import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleOperation;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.List;

/**
 * Lifecycle operations service interface
 */
public interface ILifecycleService  extends IContextHolder {	
    
    /**
     * The method attaches a lifecycle to an object or a format.
     * @param workItems context, properties, policy
     * @param operationOptions Options for an operation on objects
     * @throws CoreServiceException 
     * @throws ServiceException 
     */
	public void attach(List<AttachLifecycleInfo > workItems, OperationOptions operationOptions) throws CoreServiceException, ServiceException;
	/**
	 * The method performs a set of lifecycle actions for a set of 
	 * objects with the custom actions parameters.
	 * An operation can be performed over all or a set of the object’s attached formats. 
	 * An operation can change the lifecycle’s state, promote other state to the currentState,
     *  demote state to the currentState, suspend, resume, and terminate the object’s lifecycle
	 * @param workItems context, properties, policy
	 * @param operationOptions Options for an operation on objects
	 * @throws CoreServiceException 
	 * @throws ServiceException 
	 */
	public void execute(List<LifecycleOperation> workItems, OperationOptions operationOptions) throws CoreServiceException, ServiceException;
	
	/**
	 * The method retrieves lifecycle information for a set of objects.
	 * Returns the list of lifecycle information, or an empty list if no workItems are provided
	 * @param objectIdentitySet
	 * @param operationOptions Options to be passed into the operation
	 * @throws CoreServiceException 
	 * @throws ServiceException 
	 */
	public List<LifecycleInfo > getLifecycle(ObjectIdentitySet objectIdentitySet,	OperationOptions operationOptions) throws CoreServiceException, ServiceException;
	
	
	/** 
     * The method detaches lifecycle information from objects.
	 * @param objectIdentities The object identities to detach
     * @param operationOptions Options for an operation on object. It can take: query format or content type.
	 * @throws CoreServiceException 
	 * @throws ServiceException 
	 */
	public void detach(ObjectIdentitySet objectIdentities, OperationOptions operationOptions) throws CoreServiceException, ServiceException;
	
	
	
	
}
