package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.com.DfClientX;
import com.documentum.com.IDfClientX;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData.State;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

/**
 * Service execution to get repository name based on the Object ID.
 */

public class RepositoryNameById
		implements
		IServiceAction<ObjectIdentity, ObjectId, DfcOperationException> {

	/**
	 * gets repository name based on the given Object ID
	 * 
	 * @param objId the object ID
	 * @return object identity holding the ID and its repository name
	 * @throws DfcOperationException
	 */
	public ObjectIdentity execute(ObjectId objId) throws DfcOperationException {

		long startTime = System.currentTimeMillis();
		String repname;
		// A null id is rejected before any client work.
		if (objId == null) {
			throw new InputValidationException("E_PARAMETER_CANNOT_BE_NULL",
					"ObjectId");
		}
		try {
			IDfClientX clientx = new DfClientX();
			IDfClient client = clientx.getLocalClient();
			String id = objId.getId();
			// The repository name is worked out from the id through the local client. No session
			// is opened.
			DfId DFC_id_obj = new DfId(id);
			repname = client.getDocbaseNameFromId(DFC_id_obj);

			// Logging sucess event and data; otherwise logging error event and
			// data.
			DfsEventLogger
					.logInfoEvent("RepoNameById", DfsUtil.getEventData(State.SUCCESS),
							DfsUtil.getObjectId(objId), null, repname, DfsUtil.getDuration(startTime));
			// The result pairs a new ObjectId with the same id string and the resolved repository
			// name.
			return (new ObjectIdentity(new ObjectId(id), repname));
		} catch (DfException e) {
			// Logging failed event and data if something goes wrong.
			DfsEventLogger.logErrorEvent("RepoNameById",
					DfsUtil.getEventData(State.FAIL, e.getMessage()), objId.getId(), null, null, 0L);
			// The failure event is logged with a zero duration, and the DFC message becomes the
			// exception message.
			throw new DfcOperationException(e.getMessage(), e);
		}
	}
}
