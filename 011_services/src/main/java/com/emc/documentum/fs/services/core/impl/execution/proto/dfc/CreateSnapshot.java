/*
 * Assembles a snapshot of a parent's current virtual document for an associate object, loading
 * both objects through a session taken from the associate's identity. Any DfException is logged
 * and wrapped, the session is always released in finally, and the associate identity comes back
 * unchanged.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData.State;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

public class CreateSnapshot implements IServiceAction<ObjectIdentity, ObjectIdentity, DfcOperationException> {

	public CreateSnapshot(ObjectIdentity parent, OperationOptions options) {
		this.parent = parent;
		this.operationOptions = options;
	}

	@Override
	public ObjectIdentity execute(ObjectIdentity associate) throws DfcOperationException {
		long startTime = System.currentTimeMillis();
		// The parent is loaded through this session too, so it must be reachable from the
		// associate's repository.
		IDfSession session = GetIdUtil.getSession(associate);
		try {
			IDfSysObject sysObject = (IDfSysObject) GetIdUtil.getPersistentObject(parent, session);
			// The parent is opened as a virtual document on its CURRENT version, and its root node
			// is assembled into the associate sysobject.
			IDfVirtualDocument vDoc = sysObject.asVirtualDocument("CURRENT", false);
			vDoc.getRootNode().assemble((IDfSysObject) GetIdUtil.getPersistentObject(associate, session));
			DfsEventLogger.logDebugEvent("CreateSnapshotAction", DfsUtil.getEventData(State.SUCCESS ), null, DfsUtil.getSessionId(session), 
					DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
			return associate;
		} catch (DfException e) {
			DfsEventLogger.logErrorEvent("CreateSnapshotAction", DfsUtil.getEventData(State.FAIL, e.getMessage()), null, 
					DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
			throw new DfcOperationException(e);
		} finally {
			GetIdUtil.releaseSession(session);
		}
	}
	
	private ObjectIdentity parent;
	private OperationOptions operationOptions;
}
