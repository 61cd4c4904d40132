/*
 * Runs one named lifecycle operation (promote, demote, resume or suspend) on one repository
 * object. It takes its flags from the LifecycleExecutionProfile in the options given at
 * construction. execute delegates to executeImmediately and returns the ObjectUtils.NULL
 * placeholder. Any name other than those four raises InputValidationException after a FAIL event
 * is logged. A DfException is logged as FAIL and rethrown wrapped in DfcOperationException, and
 * the session is released in finally either way.
 */
package com.emc.documentum.fs.services.core.lifecycle.impl.execution;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleOperation;
import com.emc.documentum.fs.datamodel.core.profiles.LifecycleExecutionProfile;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

import org.apache.commons.lang3.ObjectUtils;

public class ExecuteLifecycleOperation implements IServiceAction<ObjectUtils.Null, LifecycleOperation, DfcOperationException>{

	/**
	 * The profile is read from these options on every call, so they must carry a
	 * LifecycleExecutionProfile.
	 */
	private OperationOptions options;
	
	public ExecuteLifecycleOperation(final OperationOptions options) {
		this.options = options;
	}

	@Override
	public ObjectUtils.Null execute(final LifecycleOperation parameter)
			throws DfcOperationException {

		executeImmediately(parameter);
		return ObjectUtils.NULL;
    }
	
	private void executeImmediately(final LifecycleOperation parameter) throws DfcOperationException {

		long startTime=System.currentTimeMillis();
		// Starts null and is fetched inside the try, so the finally block and the FAIL events can
		// refer to it even when getSession itself fails.
		IDfSession session=null;
		// The three flags are read before the session is opened. resetToBase is passed to demote
		// and resume, while bypassEntryCriteria and testOnly are passed to promote, resume and
		// suspend.
		LifecycleExecutionProfile profile = options.getLifecycleExecutionProfile();
		boolean toBaseState = profile.isResetToBase();
		boolean isBypass = profile.isBypassEntryCriteria();
		boolean isTest = profile.isTestOnly();
		String operationName = parameter.getName();
        try {
			session=GetIdUtil.getSession(parameter.getObjectId());
			IDfSysObject sysobj = (IDfSysObject)GetIdUtil.getPersistentObject(parameter.getObjectId(), session);
			// Names are matched case-insensitively, so "promote" and "PROMOTE" both select the
			// promote branch.
			if (LifecycleOperation.PROMOTE.equalsIgnoreCase(operationName)) {
					// Promote targets the state that getNextStateName reports for the object, not
					// a state chosen by the caller.
					sysobj.promote(sysobj.getNextStateName(), isBypass, isTest);				
			} else if (LifecycleOperation.DEMOTE.equalsIgnoreCase(operationName)) {
					// Demote gets a null target state, and the profile's resetToBase value is
					// passed as toBaseState.
					sysobj.demote(null, toBaseState);				
			} else if (LifecycleOperation.RESUME.equalsIgnoreCase(operationName)) {
					sysobj.resume(null, toBaseState, isBypass, isTest);				
			} else if (LifecycleOperation.SUSPEND.equalsIgnoreCase(operationName)) {
					// Suspend takes no target state, so the default exception state is used.
					sysobj.suspend(null, isBypass, isTest);				
			} else {
				// The unmatched name is passed along with the error code, so the resulting message
				// can report which name was rejected.
				InputValidationException inputValidationException = new InputValidationException("E_UNKNOWN_LIFECYCLE_OPERATION_NAME", parameter.getName());
				DfsEventLogger.logErrorEvent("ExecuteLifecycleAction", DfsUtil.getEventData(EventData.State.FAIL, inputValidationException.getMessage()), 
						null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));	
				throw inputValidationException;
			}
			DfsEventLogger.logDebugEvent("ExecuteLifecycleAction", DfsUtil.getEventData(EventData.State.SUCCESS), 
					null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
		} catch (DfException e) {
			DfsEventLogger.logErrorEvent("ExecuteLifecycleAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), 
					null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));	
			throw new DfcOperationException(e);
		} finally {
			GetIdUtil.releaseSession(session);
		}
		
	}

}
