/*
 * Produces a slim DataObject result for the persistent object registered in the context, holding
 * only identity, type and aspects, with no properties copied. The identity pairs the persistent
 * object's id with the input identity's repository name. A null context or a missing persistent
 * object sets no result.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.IActionContext;
import com.emc.documentum.fs.services.core.impl.execution.IActionData;
import com.emc.documentum.fs.services.core.impl.execution.IActionDataProcessor;
import com.emc.documentum.fs.services.impl.adapters.dfc.DataObjectAdapter;

class IdOnlyResultPolicy implements IActionDataProcessor {

	@Override
	public void process(IActionData data) throws CoreServiceException {
		try {
			if (m_context == null) {
				return;
			}

			IDfTypedObject output = m_context.getPersistentObject(data.getDataObject());

			if (output == null) {
				return;
			}
			// The id is read from the persistent object rather than from the input identity, and a
			// DfException from that read is rethrown as CoreServiceException.
			ObjectIdentity identity = new ObjectIdentity(new ObjectId(output.getObjectId().getId()), data.getDataObject().getIdentity().getRepositoryName());
			String type = DataObjectAdapter.getObjectType(data.getDataObject(), output);
			m_context.setResult(data.getDataObject(), new DataObject(identity, type, DataObjectAdapter.getObjectAspects(output)));
		} catch (DfException e) {
			throw new CoreServiceException(e);
		}
	}

	public IdOnlyResultPolicy(IActionContext context) {
		m_context = context;
	}

	private final IActionContext m_context;
}
