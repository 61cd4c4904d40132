/*
 * Turns the typed object registered for a data object into a full DataObject result in the same
 * context through DataObjectAdapter, using the input identity's repository name and a type derived
 * from both the input and the typed object. A null context or a missing typed object leaves no
 * result, and a ServiceException is rethrown as CoreServiceException.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.documentum.fc.client.IDfTypedObject;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.IActionContext;
import com.emc.documentum.fs.services.core.impl.execution.IActionData;
import com.emc.documentum.fs.services.core.impl.execution.IActionDataProcessor;
import com.emc.documentum.fs.services.impl.adapters.dfc.DataObjectAdapter;

class FullObjectResultPolicy implements IActionDataProcessor {

	@Override
	public void process(IActionData data) throws CoreServiceException {
		try {
			if (m_context == null) {
				return;
			}

			IDfTypedObject output = m_context.getTypedObject(data.getDataObject());
			if (output == null) {
				return;
			}

			DataObject result = new DataObjectAdapter(data.getDataObject().getIdentity().getRepositoryName(), output);
			result.setType(DataObjectAdapter.getObjectType(data.getDataObject(), output));
			m_context.setResult(data.getDataObject(), result);
		} catch (ServiceException e) {
			throw new CoreServiceException(e);
		}
	}

	public FullObjectResultPolicy(IActionContext context) {
		m_context = context;
	}

	private final IActionContext m_context;
}
