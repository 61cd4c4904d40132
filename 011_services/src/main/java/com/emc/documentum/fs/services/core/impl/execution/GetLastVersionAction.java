/*
 * Resolves the current version of an object and stores it in an action context supplied by the
 * caller, so that another step can read it from there. A session for the identity's repository is
 * held while the lookup runs and is released in the finally block.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.GetIdUtil;

public class GetLastVersionAction implements IActionDataProcessor {
	
	/**
	 * This context is shared with the caller, which reads the stored object after processing.
	 */
	private final IActionContext m_context;
	
	public GetLastVersionAction(IActionContext context) {
		m_context = context;
	}
	
	public void process(IActionData actionData) 
	throws CoreServiceException, ServiceInvocationException {
		// Processing delegates entirely to the contentless lookup; no content is fetched.
		getContentless(actionData);
	}
	
	
	private void getContentless(IActionData actionData)
	throws CoreServiceException, ServiceInvocationException {
		DataObject data = actionData.getDataObject();
		IDfSessionManager manager = null;
		IDfSession session = null;
		try {
			manager = DfcSessionManager.getSessionManager();
			session = manager.getSession(data.getIdentity().getRepositoryName());
			// The current version replaces any object already stored for this data object in the
			// context.
			m_context.setPersistentObject(data, GetIdUtil.getCurrentVersion(data.getIdentity()));
		}
		catch (ResourceLookupException e) {
			throw new CoreServiceException("E_GET_LAST_VERSION_ACTION_FAILED", e);
		} catch (DfException e) {
			throw new CoreServiceException("E_GET_LAST_VERSION_ACTION_FAILED", e);
		} finally {
			// The session is released only if it was actually obtained, because getSession may
			// have thrown.
			if (manager != null && session != null) {
				manager.release(session);
			}
		}
	}


}
