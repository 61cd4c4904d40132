/*
 * Builds a VersionInfo for one repository object: its id, its first version label, the next major,
 * minor and branch labels from its version policy, all of its version labels, and whether one of
 * them is "CURRENT". The session is taken from the identity, and the outcome is logged at debug
 * level on success and error level on failure. The session is released in finally.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfVersionLabels;
import com.documentum.fc.client.IDfVersionPolicy;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.VersionInfo;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of Service interface Core Service method getVersionInfo
 * 
 * 
 *
 */
public class GetVersionInfoAction implements
IServiceAction<VersionInfo, ObjectIdentity, DfcOperationException> {

	/* (non-Javadoc)
	 * @see com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction#execute(java.lang.Object)
	 */
	@Override
	public VersionInfo execute(ObjectIdentity param)
			throws DfcOperationException {
		long startTime = System.currentTimeMillis();

		// The session is opened before the try. An exception from getSession therefore skips both
		// the error logging and the release.
		IDfSession dfSession = GetIdUtil.getSession(param);
		
		try {
			IDfSysObject object = (IDfSysObject)GetIdUtil.getPersistentObject(param, dfSession);
			VersionInfo versionInfo = new VersionInfo();
			// The DFC id is copied through its string form into the service's ObjectId, together
			// with the caller's repository name.
			ObjectId versionId = new ObjectId(object.getObjectId().getId());
			versionInfo.setIdentity(new ObjectIdentity(versionId, param.getRepositoryName()));

			// The flag starts false and is set only when the loop finds the exact label "CURRENT".
			versionInfo.setCurrent(false);			
			IDfVersionPolicy theVersionPolicy = object.getVersionPolicy() ;
			// The version reported is the label at index 0. The full label list goes into
			// symbolicLabels.
			versionInfo.setVersion(object.getVersionLabel(0));
			versionInfo.setNextMajorVersion(theVersionPolicy.getNextMajorLabel());	
			versionInfo.setNextMinorVersion(theVersionPolicy.getNextMinorLabel());
			versionInfo.setNextBranchVersion(theVersionPolicy.getBranchLabel());
			IDfVersionLabels versionLabels = object.getVersionLabels();
			List<String> symbolicLabels = new ArrayList<String>();
			// All labels are kept in their order. For labels "1.0" and "CURRENT", the version is
			// "1.0", the list is ["1.0", "CURRENT"] and current is true.
			for(int i=0;i<versionLabels.getVersionLabelCount();i++) {
				String label = versionLabels.getVersionLabel(i);
				symbolicLabels.add(label);
				if(label.equals("CURRENT")) {
					versionInfo.setCurrent(true);
				}
			}
			versionInfo.setSymbolicLabels(symbolicLabels);
            DfsEventLogger.logDebugEvent("GetVersionInfoAction", DfsUtil.getEventData(EventData.State.SUCCESS), null, DfsUtil.getSessionId(dfSession), DfsUtil.getRepositoryName(dfSession), DfsUtil.getDuration(startTime));
			return versionInfo;
		} catch (DfException de) {
			DfsEventLogger.logErrorEvent("GetVersionInfoAction", DfsUtil.getEventData(EventData.State.FAIL, de.getMessage()), null, DfsUtil.getSessionId(dfSession), DfsUtil.getRepositoryName(dfSession), DfsUtil.getDuration(startTime));
			// A DfException from any step becomes one fixed error code with the cause attached.
			throw new DfcOperationException("E_COULD_NOT_RETRIEVE_VERSION_INFO",de);
		} finally {
            GetIdUtil.releaseSession(dfSession);
        }
	}
}
