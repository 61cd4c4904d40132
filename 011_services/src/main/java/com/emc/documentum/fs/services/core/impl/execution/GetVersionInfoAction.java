/*
 * Reports version details for a set of objects in two phases. process loads each identity's
 * persistent object into a shared action context. getActionResult then reads the objects back in
 * action-data order. For each one it records the first version label, the next major, minor and
 * branch labels from the version policy, and every symbolic label. It also records whether one of
 * those labels is CURRENT.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfVersionLabels;
import com.documentum.fc.client.IDfVersionPolicy;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.VersionInfo;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.GetIdUtil;

import java.util.ArrayList;
import java.util.List;

public class GetVersionInfoAction implements IServiceAction<List<VersionInfo>> {

	public GetVersionInfoAction(ObjectIdentitySet objectIdentitySet) {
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
	public List<VersionInfo> getActionResult() throws CoreServiceException {
		List<VersionInfo> result = new ArrayList<VersionInfo>();
		for (IActionData data : m_data) {
			try {
				DataObject dataObject = data.getDataObject();
				// The cast assumes each stored object is a sysobject, because version labels and
				// policy are read from it.
				IDfSysObject object = (IDfSysObject) m_context
						.getPersistentObject(dataObject);

				VersionInfo info = new VersionInfo();
				ObjectId objectId = new ObjectId(object.getObjectId().getId());
				info.setIdentity(new ObjectIdentity(objectId, dataObject.getIdentity().getRepositoryName()));
				// The object starts as not current and is marked current only if the label loop
				// below finds CURRENT.
				info.setCurrent(false);
				IDfVersionPolicy theVersionPolicy = object.getVersionPolicy();
				// Label index 0 is reported as the version. For example, with labels 1.2 and
				// CURRENT, the version is 1.2 and both labels are returned.
				info.setVersion(object.getVersionLabel(0));
				info.setNextMajorVersion(theVersionPolicy.getNextMajorLabel());
				info.setNextMinorVersion(theVersionPolicy.getNextMinorLabel());
				info.setNextBranchVersion(theVersionPolicy.getBranchLabel());
				IDfVersionLabels versionLabels = object.getVersionLabels();
				List<String> resultLabels = new ArrayList<String>();
			    for(int i=0;i<versionLabels.getVersionLabelCount();i++)
			    {
			    	String label = versionLabels.getVersionLabel(i); 
			    	resultLabels.add(label);
			    	// The match is exact and case-sensitive, so a label such as current would not
			    	// mark the object current.
			    	if (label.equals("CURRENT")) {
			    		info.setCurrent(true);
			    	}
			    }
			    info.setSymbolicLabels(resultLabels);
				result.add(info);
			} catch (DfException e) {
				// One failing object aborts the whole list.
				throw new CoreServiceException("E_COULD_NOT_RETRIEVE_VERSION_INFO", e);
			}
		}
		return result;
	}

	private final List<IActionData> m_data = new ArrayList<IActionData>();
	private final IActionContext m_context = new ActionContextImpl();
}
