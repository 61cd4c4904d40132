/*
 * Attaches one repository object to a lifecycle policy at a given state name and policy scope. It
 * opens a session for the object and releases that session in finally. A DfException from
 * attachPolicy is logged as an AttachAction FAIL event with the session id, repository name and
 * duration, then rethrown wrapped in DfcOperationException. Success is logged at debug level.
 */
package com.emc.documentum.fs.services.core.lifecycle.impl.execution;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.lifecycle.AttachLifecycleInfo;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

import org.apache.commons.lang3.ObjectUtils;

public class AttachLifecycle implements IServiceAction<ObjectUtils.Null, AttachLifecycleInfo, DfcOperationException>{

	private OperationOptions options;
	
	public AttachLifecycle(final OperationOptions options) {
		this.options = options;
	}

	@Override
	public ObjectUtils.Null execute(final AttachLifecycleInfo parameter)
			throws DfcOperationException {
		
		long startTime=System.currentTimeMillis();
		// The session is obtained before the try, so if getSession throws, the finally block does
		// not run and there is no session to release.
		IDfSession session=GetIdUtil.getSession(parameter.getObjectId());
        try {
			IDfSysObject sysobj = (IDfSysObject)GetIdUtil.getPersistentObject(parameter.getObjectId(), session);
			// The policy id is resolved through the session obtained for the object, so both
			// lookups share one session. Whatever these lookups throw passes through without an
			// AttachAction FAIL event.
			IDfId policyId = GetIdUtil.getId(parameter.getPolicyId(), session);
			try {
				sysobj.attachPolicy(policyId, parameter.getStateName(), parameter.getPolicyScope());
			} catch (DfException e) {
				DfsEventLogger.logErrorEvent("AttachAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), 
						null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));	
				throw new DfcOperationException(e);
			}
			DfsEventLogger.logDebugEvent("AttachAction", DfsUtil.getEventData(EventData.State.SUCCESS), 
					null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
			
			// ObjectUtils.NULL stands in for a result because the action's declared result type is
			// ObjectUtils.Null, not void.
			return ObjectUtils.NULL;
		} finally {
			GetIdUtil.releaseSession(session);
		}
	}

}
