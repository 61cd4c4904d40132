/*
 * Handles one action work item; ExecutionStrategy calls it per item through the relation-profile
 * processor.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.services.core.CoreServiceException;

public interface IActionDataProcessor
{
	public void process(IActionData data) throws CoreServiceException, ServiceInvocationException;
}
