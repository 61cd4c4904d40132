/*
 * Deletes one repository object described by a data object, with behaviour controlled by the
 * delete profile in the operation options. Objects that are not sysobjects are destroyed directly.
 * Sysobjects go through a delete operation configured from the profile, with each flag defaulting
 * to true when the profile is absent. When deep folder deletion applies to a folder, its contents
 * that are also linked elsewhere are first unlinked from it, recursing into subfolders that have a
 * single link.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.documentum.com.DfClientX;
import com.documentum.com.IDfClientX;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.operations.IDfDeleteOperation;
import com.documentum.operations.IDfDeleteOperationInternal;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.DeleteProfile;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.ActionsFacade;
import com.emc.documentum.fs.services.impl.GetIdUtil;

import java.util.ArrayList;
import java.util.List;

public class EntityDeleteAction {

	private static final IDfClientX CLIENT_X = new DfClientX();
	private final OperationOptions m_operationOptions;
	
	public EntityDeleteAction(OperationOptions operationOptions) {
		m_operationOptions = operationOptions;
	}

	public void process(DataObject data) throws CoreServiceException,
			ServiceInvocationException {

		try {	
			IDfPersistentObject persistentObject = GetIdUtil
					.getPersistentObject(data.getIdentity());
			// Only sysobjects support the configurable delete operation; anything else is
			// destroyed in place.
			if (persistentObject instanceof IDfSysObject) {
				deleteSysObject((IDfSysObject) persistentObject);
			}
			else {
				persistentObject.destroy();
			}
		}
		catch (DfException e) {
			// The identity is passed as a message argument so that the failure names the object.
			throw new CoreServiceException("E_DESTROYING_OBJECT_FAILED", e, new Object[]{data.getIdentity()});
		}
	}


	private void deleteSysObject(IDfSysObject sysObject) throws CoreServiceException, ServiceInvocationException {
		IDfSessionManager manager = null;
		IDfSession session = null;
		try {
			manager = DfcSessionManager.getSessionManager();
			// The session is chosen by the repository name derived from the object id, not from
			// the identity supplied in the request.
			session = manager.getSession(CLIENT_X.getLocalClient().getDocbaseNameFromId(sysObject.getObjectId()));
			IDfDeleteOperation deleteOperation = CLIENT_X.getDeleteOperation();
			
			// if folder, unlink all contents only
			if ((sysObject instanceof IDfFolder) && isDeepDeleteFolders()) {
				unlinkFolderContentsOnly(sysObject.getObjectId().getId(), session);
			}
			// Remote mode is enabled only when the operation implementation also exposes the
			// internal interface; otherwise this step is skipped.
			if (deleteOperation instanceof IDfDeleteOperationInternal) {
				IDfDeleteOperationInternal deleteOperationInt = (IDfDeleteOperationInternal) deleteOperation;
				deleteOperationInt.enableRemoteMode(true);
			}
			
			deleteOperation.disableRegistryUpdates(true);
			
			// recursively delete referenced objects
			// default is true
			deleteOperation.enablePopulateWithReferences(isPopulateWithReferences());
			// delete versions based on specified deletion policy.
			deleteOperation.setVersionDeletionPolicy(getVersionDeletionPolicy());
			// if virtual documents in folders, delete recursively.
			deleteOperation.enableDeepDeleteVirtualDocumentsInFolders(isDeepDeleteVdmInFolders());
			deleteOperation.setDeepFolders(isDeepDeleteFolders());
			deleteOperation.enableDeepDeleteFolderChildren(isDeepDeleteChildrenInFolders());
			// A virtual document is added as a virtual document with an empty label only when the
			// profile allows deleting it as one; otherwise the plain object is added.
			if (sysObject.isVirtualDocument() && isDeleteVdm()) {
				deleteOperation.add(sysObject.asVirtualDocument("", false));
			} else {
				deleteOperation.add(sysObject);
			}
			
			ActionsFacade.executeVoidResultOperation(deleteOperation);
		}
		catch (ResourceLookupException e) {
			throw new CoreServiceException("E_DELETE_ACTION_FAILED", e);
		}
		catch (DfException e) {
			throw new CoreServiceException("E_DELETE_ACTION_FAILED", e);
		}
		finally {
			if ((manager != null) && (session != null)) {
				manager.release(session);
			}
		}
	}
	
	/**
	 * The flag readers below share one rule: a missing profile or a flag set to true yields true,
	 * and only an explicit false turns the option off.
	 */
	private boolean isDeepDeleteChildrenInFolders() {
		DeleteProfile profile = m_operationOptions.getDeleteProfile();
		if (profile != null && profile.isDeepDeleteChildrenInFolders() == false) {
			return false;
		}
		return true;
	}

	private boolean isDeepDeleteFolders() {
		DeleteProfile profile = m_operationOptions.getDeleteProfile();
		if (profile != null && profile.isDeepDeleteFolders() == false) {
			return false;
		}
		return true;
	}

	private boolean isDeepDeleteVdmInFolders() {
		DeleteProfile profile = m_operationOptions.getDeleteProfile();
		if (profile != null && profile.isDeepDeleteVdmInFolders() == false) {
			return false;
		}
		return true;
	}
	
	private boolean isPopulateWithReferences() {
		DeleteProfile profile = m_operationOptions.getDeleteProfile();
		if (profile != null && profile.isPopulateWithReferences() == false) {
			return false;
		}
		return true;
	}
	
	
	private boolean isDeleteVdm() {
		DeleteProfile profile = m_operationOptions.getDeleteProfile();
		if (profile != null && profile.isDeleteVdm() == false) {
			return false;
		}
		return true;
	}
	
	/**
	 * SELECTED_VERSIONS maps to 0 and UNUSED_VERSIONS to 1. Any other strategy, or a missing
	 * profile, falls through to 2.
	 */
	private int getVersionDeletionPolicy() {
		DeleteProfile profile = m_operationOptions.getDeleteProfile();
		if (profile != null) {
			switch (profile.getVersionStrategy()) {
			case SELECTED_VERSIONS:
				return 0;
			case UNUSED_VERSIONS:
				return 1;
			}
		}
		return 2;
	}
	
	/**
	 * Objects linked to more than one folder are unlinked from this folder and saved.
	 * Single-linked folders are collected for recursion, and single-linked non-folders are left as
	 * they are.
	 */
	private void unlinkFolderContentsOnly(String strFolderId, IDfSession session) throws DfException {
		IDfCollection colFolderContents = null;
		// traverse the folder and process its contents
		List<String> listSubfolderIds = new ArrayList<String>();
		try {
			colFolderContents = executeQuery(strFolderId, session);
			while (colFolderContents != null && colFolderContents.next()) {
				String strId = colFolderContents.getString("r_object_id");
				IDfSysObject iObject = (IDfSysObject) session.getObject(new DfId(strId));
				if (iObject.getFolderIdCount() > 1) {
					try {
						iObject.unlink(strFolderId);
						iObject.saveLock();
					} catch (DfException e) {
						// A failed unlink or save skips only that object, and the scan continues
						// with the next row.
						continue;
					}
				} else if (iObject instanceof IDfFolder) {
					// traverse this folder
					listSubfolderIds.add(strId);
				}
			}
		} finally {
			if (colFolderContents != null)
				colFolderContents.close();
		}
		// Recursion starts only after the finally block has closed the collection, so at most one
		// query collection is open at a time.
		for (Object listSubfolderId : listSubfolderIds) {
			unlinkFolderContentsOnly((String) listSubfolderId, session);
		}
	}
	
	private IDfCollection executeQuery(String strFolderId, IDfSession session) throws DfException {
		StringBuilder queryStringBuffer = new StringBuilder();
		// The (all) qualifier widens the selection beyond current versions, so every version filed
		// in the folder is returned.
		queryStringBuffer.append("select r_object_id from dm_sysobject (all)");
		queryStringBuffer.append(" where folder(id('").append(strFolderId).append("'))");
		IDfQuery query = CLIENT_X.getQuery();
		query.setDQL(queryStringBuffer.toString());
		// The collection must be closed by the caller, which unlinkFolderContentsOnly does in its
		// finally block.
		return query.execute(session, 1);
	}
}
