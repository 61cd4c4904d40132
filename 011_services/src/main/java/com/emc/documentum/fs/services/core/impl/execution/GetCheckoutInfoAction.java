/*
 * Reports the checkout state of a set of objects in two phases. process loads the persistent
 * object for each identity and stores it in a shared action context keyed by the data object.
 * getActionResult then walks the action data in its original order and builds a CheckoutInfo from
 * each stored object. For this reason it must run only after every item has been processed.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.CheckoutInfo;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.GetIdUtil;

import java.util.ArrayList;
import java.util.List;

public class GetCheckoutInfoAction implements IServiceAction<List<CheckoutInfo>> {

	public GetCheckoutInfoAction(ObjectIdentitySet objectIdentitySet) {
		for (ObjectIdentity objectIdentity : objectIdentitySet.getIdentities()) {
			m_data.add(new ActionDataAdapter(objectIdentity));
		}
	}

	@Override
	public IActionContext getContext() {
		return m_context;
	}

	@Override
	public void process(IActionData actionData) throws CoreServiceException,
	ServiceInvocationException {
		DataObject data = actionData.getDataObject();
		IDfPersistentObject object = GetIdUtil.getPersistentObject(data.getIdentity());
		m_context.setPersistentObject(data, object);
	}

	@Override
	public List<IActionData> getActionData() {
		return m_data;
	}

	@Override
	public List<CheckoutInfo> getActionResult() throws CoreServiceException {
		List<CheckoutInfo> result = new ArrayList<CheckoutInfo>();
		for (IActionData data : m_data) {
			try {
				DataObject dataObject = data.getDataObject();
				// The cast assumes each stored object is a sysobject, since checkout state and
				// lock owner are read from it.
				IDfSysObject object = (IDfSysObject) m_context.getPersistentObject(dataObject);
				CheckoutInfo info = new CheckoutInfo();
				info.setCheckedOut(object.isCheckedOut());
				ObjectId objectId = new ObjectId(object.getObjectId().getId());
				// The identity is rebuilt from the object's own id and the requested repository
				// name, so the result is id-based even if the request named the object another
				// way.
				info.setIdentity(new ObjectIdentity(objectId, dataObject.getIdentity().getRepositoryName()));
				// The lock owner is reported only for checked-out objects; otherwise the user name
				// stays null.
				info.setUserName(info.isCheckedOut() ?	object.getLockOwner() : null);
				result.add(info);
			}
			catch (DfException e) {
				// The first failing item aborts the whole result, and no partial list is returned.
				throw new CoreServiceException("E_COULD_NOT_RETRIEVE_CHECKOUT_INFO", e);
			}
		}
		return result;
	}

	private final List<IActionData> m_data = new ArrayList<IActionData>();
	private final IActionContext m_context = new ActionContextImpl();
}
