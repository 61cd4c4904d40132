/*
 * Detaches one repository object from its lifecycle policy, using a session obtained for that
 * object and released in finally. Any DfException from loading the object or from detachPolicy is
 * logged as a DetachAction FAIL event with the session id, repository name and duration. The
 * exception is then rethrown wrapped in DfcOperationException.
 */
package com.emc.documentum.fs.services.core.lifecycle.impl.execution;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

import org.apache.commons.lang3.ObjectUtils;

public class DetachLifecycle implements IPayloadAction<ObjectUtils.Null, ObjectIdentity, DfcOperationException>{

	private OperationOptions options;
	
	public DetachLifecycle(final OperationOptions options) {
		this.options = options;
	}

	@Override
	public ObjectUtils.Null execute(final ObjectIdentity parameter)
			throws DfcOperationException {
		
		long startTime=System.currentTimeMillis();
		// Taken outside the try, so a failure here skips both the FAIL event and the release in
		// finally.
		IDfSession session=GetIdUtil.getSession(parameter);
        try {
			IDfSysObject sysobj = (IDfSysObject)GetIdUtil.getPersistentObject(parameter, session);
			sysobj.detachPolicy();
			DfsEventLogger.logDebugEvent("DetachAction", DfsUtil.getEventData(EventData.State.SUCCESS), 
					null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
			
			return ObjectUtils.NULL;
		} catch (DfException e) {
			DfsEventLogger.logErrorEvent("DetachAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), 
					null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));	
			throw new DfcOperationException(e);
		} finally {
			// Release runs on success and on failure alike, so the session is returned even when
			// detachPolicy throws.
			GetIdUtil.releaseSession(session);
		}
	}

}
