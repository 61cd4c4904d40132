/*
 * Resolves an identity to the identity of the object's current version and runs a wrapped
 * DataObject action on a new DataObject that holds only that identity. The lookup session stays
 * open until the wrapped action returns and is released in finally. Failures from the lookup or
 * from the action are rewrapped under one message.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfSession;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

public class CurrentVersionProvider implements IServiceAction<DataObject, ObjectIdentity, DfcOperationException> {

	/**
	 * The wrapped action receives only an identity; any other data it needs has to be loaded by
	 * the action itself.
	 */
	private final IServiceAction<DataObject, DataObject, DfcOperationException> action;

	public CurrentVersionProvider(IServiceAction<DataObject, DataObject, DfcOperationException> action) {
		this.action = action;
	}

	public DataObject execute(ObjectIdentity parameter) throws DfcOperationException {
		IDfSession session = GetIdUtil.getSession(parameter);
		try {
			ObjectIdentity currentIdentity = GetIdUtil.getCurrentVersionIdentity(parameter, session);
			return action.execute(new DataObject(currentIdentity));
		} catch (DfcOperationException e) {
			// A failure in either the version lookup or the wrapped action is reported under this
			// single message, with the original exception kept as the cause.
			throw new DfcOperationException("E_GET_LAST_VERSION_ACTION_FAILED", e, new Object[0]);
		} finally {
			GetIdUtil.releaseSession(session);
		}
	}
}
