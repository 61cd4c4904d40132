/*
 * Exposes four lifecycle calls as a service: attaching objects to lifecycle policies, running
 * promote, demote, resume or suspend on objects, reading each object's lifecycle state, and
 * detaching objects. Every public method follows the same path. It sets the LIFECYCLE event
 * category, logs a START event and replaces null options with a default OperationOptionsAdapter.
 * It then hands the whole input to a per-item action wrapped first in CoreServiceExceptionAdapter
 * and then in PayloadPolicy, and logs END with the elapsed time. A CoreServiceException from that
 * chain is logged as FAIL with its message and duration, then rethrown, so END is logged only on
 * success.
 */
package com.emc.documentum.fs.services.core.lifecycle.impl;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.lifecycle.AttachLifecycleInfo;
import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleInfo;
import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleOperation;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.payload.PayloadPolicy;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.CoreServiceExceptionAdapter;
import com.emc.documentum.fs.services.core.lifecycle.impl.execution.AttachLifecycle;
import com.emc.documentum.fs.services.core.lifecycle.impl.execution.DetachLifecycle;
import com.emc.documentum.fs.services.core.lifecycle.impl.execution.ExecuteLifecycleOperation;
import com.emc.documentum.fs.services.core.lifecycle.impl.execution.GetLifecycleState;
import com.emc.documentum.fs.services.impl.adapters.OperationOptionsAdapter;

import java.util.List;

@DfsPojoService(targetNamespace="http://lifecycle.core.services.fs.documentum.emc.com/")
public class LifecycleService {
     
    public LifecycleService() {
		super();
	}

    public void attach(final List<AttachLifecycleInfo> lifecycleInfos, OperationOptions options)throws CoreServiceException {
		
    	// The category is set before any event, so the START, FAIL and END events of this call are
    	// all logged under LIFECYCLE.
    	DfsEventLogger.setEventCategory(DfsEventCategory.LIFECYCLE);
		
		// START carries a duration of 0 because no work has been timed yet; later events use the
		// elapsed time since startTime.
		DfsEventLogger.logInfoEvent("AttachOperation", DfsUtil.getEventData(EventData.State.START), 0);
		
		long startTime=System.currentTimeMillis();
		// Null options are replaced with a default object, so the action below never receives null
		// options.
		if(options == null) {
			options=new OperationOptionsAdapter();
		}
		try {
			// AttachLifecycle handles one AttachLifecycleInfo per call, but the wrapper chain
			// accepts the whole list, so this method needs no loop of its own.
			new PayloadPolicy<>(
					new CoreServiceExceptionAdapter<>(
						new AttachLifecycle(options)
				)).execute(lifecycleInfos);
		} catch (CoreServiceException cse) {
			DfsEventLogger.logErrorEvent("AttachOperation", DfsUtil.getEventData(EventData.State.FAIL, cse.getMessage()), 
					null, null, null, DfsUtil.getDuration(startTime));	
			// The FAIL event is logged first to record the elapsed time up to the failure, and the
			// same exception is then rethrown to the caller unchanged.
			throw cse;
		}

		DfsEventLogger.logInfoEvent("AttachOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
	}

	public void execute(final List<LifecycleOperation> lifecycleOperations, OperationOptions options)
			throws CoreServiceException {
		
		DfsEventLogger.setEventCategory(DfsEventCategory.LIFECYCLE);
		
		DfsEventLogger.logInfoEvent("ExecuteOperation", DfsUtil.getEventData(EventData.State.START), 0);
		
		long startTime=System.currentTimeMillis();
		// ExecuteLifecycleOperation reads its execution profile from these options on every item,
		// so this replacement keeps that read from hitting a null options object.
		if(options == null) {
			options=new OperationOptionsAdapter();
		}
		try {
			new PayloadPolicy<>(
					new CoreServiceExceptionAdapter<>(
						new ExecuteLifecycleOperation(options)
				)).execute(lifecycleOperations);
		} catch (CoreServiceException cse) {
			DfsEventLogger.logErrorEvent("ExecuteOperation", DfsUtil.getEventData(EventData.State.FAIL, cse.getMessage()), 
					null, null, null, DfsUtil.getDuration(startTime));	
			throw cse;
		}
		DfsEventLogger.logInfoEvent("ExecuteOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
	}

	public List<LifecycleInfo> getLifecycle(ObjectIdentitySet objectIds, OperationOptions options)
			throws CoreServiceException {
		
		DfsEventLogger.setEventCategory(DfsEventCategory.LIFECYCLE);
		
		DfsEventLogger.logInfoEvent("GetLifecycleOperation", DfsUtil.getEventData(EventData.State.START), 0);
		
		long startTime=System.currentTimeMillis();
		// Stays null until the wrapped action returns, and is returned only when no
		// CoreServiceException was thrown.
		List<LifecycleInfo> lifecycleInfo = null;
		if(options == null) {
			options=new OperationOptionsAdapter();
		}
		try {
			// GetLifecycleState maps each identity in the set to one LifecycleInfo, and the
			// wrapper chain returns those results as the list handed back to the caller.
			lifecycleInfo = new PayloadPolicy<>(
					new CoreServiceExceptionAdapter<>(
						new GetLifecycleState(options)
				)).execute(objectIds.getIdentities());
		} catch (CoreServiceException cse) {
			DfsEventLogger.logErrorEvent("GetLifecycleOperation", DfsUtil.getEventData(EventData.State.FAIL, cse.getMessage()), 
					null, null, null, DfsUtil.getDuration(startTime));	
			throw cse;
		}
		DfsEventLogger.logInfoEvent("GetLifecycleOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
		return lifecycleInfo;

	}

	public void detach(final ObjectIdentitySet objectIds, OperationOptions options)throws CoreServiceException {
		
    	DfsEventLogger.setEventCategory(DfsEventCategory.LIFECYCLE);
		
		DfsEventLogger.logInfoEvent("DetachOperation", DfsUtil.getEventData(EventData.State.START), 0);
		
		long startTime=System.currentTimeMillis();
		if(options == null) {
			options=new OperationOptionsAdapter();
		}
		try {
			// Only CoreServiceException is caught, so a null objectIds fails at getIdentities with
			// a NullPointerException and no FAIL event is logged.
			new PayloadPolicy<>(
					new CoreServiceExceptionAdapter<>(
						new DetachLifecycle(options)
				)).execute(objectIds.getIdentities());
		} catch (CoreServiceException cse) {
			DfsEventLogger.logErrorEvent("DetachOperation", DfsUtil.getEventData(EventData.State.FAIL, cse.getMessage()), 
					null, null, null, DfsUtil.getDuration(startTime));	
			throw cse;
		}
		DfsEventLogger.logInfoEvent("DetachOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));

	}
	
}
