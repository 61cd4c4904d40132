/*
 * Declares the client-side contract for three workflow operations: listing process templates in a
 * repository, reading the start configuration of one process, and starting a process from such a
 * configuration; each call can raise BpmServiceException or ServiceException.
 */
package com.emc.documentum.fs.services.bpm.client;

import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.bpm.ProcessInfo;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.bpm.BpmServiceException;

public interface IWorkflowService extends IContextHolder {
	public DataPackage getProcessTemplates(String repositoryName, String folderPath, String additionalAttrs) throws BpmServiceException, ServiceException;
	 
	public ProcessInfo getProcessInfo(ObjectIdentity process) throws BpmServiceException, ServiceException;
	
	public ObjectIdentity startProcess(ProcessInfo info) throws BpmServiceException, ServiceException;
}
