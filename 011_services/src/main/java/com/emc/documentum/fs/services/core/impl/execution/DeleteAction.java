/*
 * Deletes each object named in an identity set, one per process call, and returns no result. The
 * constructor wraps every identity as action data and creates one EntityDeleteAction from the
 * options. That single delete action is shared by every item.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.DataObjectUtil;

import java.util.ArrayList;
import java.util.List;

public class DeleteAction implements IServiceAction<Object> {
	
	public void process(IActionData actionData) throws CoreServiceException,
			ServiceInvocationException {
		DataObject data = actionData.getDataObject();
		// The identity is validated before any delete is attempted, so an invalid item fails
		// without reaching the repository.
		DataObjectUtil.validateIdentity(data);
		m_delete.process(data);
	}

	public Object getActionResult() throws CoreServiceException {
		return null; // void operation
	}

	public IActionContext getContext() {
		return null;
	}

	public List<IActionData> getActionData() {
		return m_data;
	}
	
	public DeleteAction(ObjectIdentitySet objectsToDelete, OperationOptions operationOptions) {
		for (ObjectIdentity identity: objectsToDelete.getIdentities()) {
			m_data.add(new ActionDataAdapter(identity));
		}
		// The options are fixed at construction, so every item is deleted under the same delete
		// profile.
		m_delete = new EntityDeleteAction(operationOptions);
	}
	
	private final List<IActionData> m_data = new ArrayList<IActionData>();
	private final EntityDeleteAction m_delete;
}
