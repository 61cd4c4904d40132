/*
 * Reads the lifecycle status of one repository object into a LifecycleInfo. The result lists which
 * of demote, promote, resume and suspend the object currently allows, along with its policy id,
 * policy name and current state. The object is loaded through a session obtained for the given
 * identity, and that session is released in finally. A DfException at any step is logged as a
 * GetLifecycleAction FAIL event and rethrown as DfcOperationException, so no partial LifecycleInfo
 * is returned.
 */
package com.emc.documentum.fs.services.core.lifecycle.impl.execution;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleInfo;
import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleOperation;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

import java.util.ArrayList;
import java.util.List;

public class GetLifecycleState implements IPayloadAction<LifecycleInfo, ObjectIdentity, DfcOperationException>{

	private OperationOptions options;
	
	public GetLifecycleState(final OperationOptions options) {
		this.options = options;
	}

	@Override
	public LifecycleInfo execute(final ObjectIdentity parameter)
			throws DfcOperationException {
		
		long startTime=System.currentTimeMillis();
		LifecycleInfo result = new LifecycleInfo(parameter);
		IDfSession session=GetIdUtil.getSession(parameter);
        try {
			IDfSysObject sysobj = (IDfSysObject)GetIdUtil.getPersistentObject(parameter, session);
			List<LifecycleOperation> possibleOperations = new ArrayList<LifecycleOperation>();
			// The checks run in a fixed order, so the list is ordered demote, promote, resume,
			// suspend. An object that can only promote and suspend yields [PROMOTE, SUSPEND], and
			// one that allows none yields an empty list. Each entry uses the constant as both of
			// its first two arguments and carries the requested identity.
			if (sysobj.canDemote()) possibleOperations.add(new LifecycleOperation(LifecycleOperation.DEMOTE, LifecycleOperation.DEMOTE, parameter));
			if (sysobj.canPromote()) possibleOperations.add(new LifecycleOperation(LifecycleOperation.PROMOTE, LifecycleOperation.PROMOTE, parameter));
			if (sysobj.canResume()) possibleOperations.add(new LifecycleOperation(LifecycleOperation.RESUME, LifecycleOperation.RESUME, parameter));
			if (sysobj.canSuspend()) possibleOperations.add(new LifecycleOperation(LifecycleOperation.SUSPEND, LifecycleOperation.SUSPEND, parameter));
			result.setEnabledOperations(possibleOperations);
			IDfId currentPolicyId = sysobj.getPolicyId(); 
			// The raw id string is rewrapped as an ObjectIdentity whose repository name comes from
			// the request, not from the session.
			ObjectId policyIDfId = new ObjectId(currentPolicyId.getId());
			result.setPolicyId(new ObjectIdentity(policyIDfId, parameter.getRepositoryName()));
			result.setPolicyName(sysobj.getPolicyName());
			// Label and name are both set from getCurrentStateName, so the two fields always hold
			// the same value.
			result.setStateLabel(sysobj.getCurrentStateName());
			result.setStateName(sysobj.getCurrentStateName());
			result.setObjectId(parameter);
			DfsEventLogger.logDebugEvent("GetLifecycleAction", DfsUtil.getEventData(EventData.State.SUCCESS), 
					null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));		
			return result;
		} catch (DfException e) {
			DfsEventLogger.logErrorEvent("GetLifecycleAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), 
					null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));	
			throw new DfcOperationException(e);
		} finally {
			GetIdUtil.releaseSession(session);
		}
	}
	
}
