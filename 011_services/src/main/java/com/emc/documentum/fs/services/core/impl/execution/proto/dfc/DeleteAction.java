/*
 * Deletes a repository object named by an ObjectIdentity, steered by the DeleteProfile inside the
 * OperationOptions given at construction. An object from an external repository is refused before
 * any session is opened. A sysobject goes through a DFC delete operation configured from the
 * profile, and for a folder this can follow a pass that unlinks shared contents so they stay in
 * their other folders. Any other persistent object is destroyed directly. Each profile helper
 * treats a missing profile as its default, and success and DFC failures are both logged with the
 * elapsed time.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.com.DfClientX;
import com.documentum.com.IDfClientX;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.operations.IDfDeleteOperationInternal;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.DeleteProfile;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.ActionsFacade;
import com.emc.documentum.fs.services.impl.DataObjectUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public class DeleteAction implements IServiceAction<ObjectUtils.Null, ObjectIdentity, DfcOperationException> {

    /**
     * One client shared by all instances, used here only to create delete operations and DQL query
     * objects.
     */
    private final static IDfClientX CLIENT_X = new DfClientX();
    /**
     * Must not be null, because every profile helper calls getDeleteProfile on it.
     */
    private final OperationOptions m_operationOptions;

    public DeleteAction(OperationOptions operationOptions) {
        m_operationOptions = operationOptions;
    }

    @Override
    public ObjectUtils.Null execute(ObjectIdentity parameter) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        // The rejection comes before any session is taken, so there is nothing to release. The
        // UnsupportedOperationException is logged and thrown as it is, not wrapped.
        if (DataObjectUtil.isExternalRepository(parameter)) {
            UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException(
                    "E_OPERATION_NOT_SUPPORTED_ON_EXTERNAL_OBJECTS");
            DfsEventLogger.logErrorEvent("DeleteAction", DfsUtil.getEventData(EventData.State.FAIL,
                    unsupportedOperationException.getMessage()), DfsUtil.getObjectId(parameter), null, DfsUtil
                    .getRepositoryName(parameter), DfsUtil.getDuration(startTime));
            throw unsupportedOperationException;
        }
        IDfSession session = null;
        try {
            session = GetIdUtil.getSession(parameter);
            IDfPersistentObject persistentObject = GetIdUtil.getPersistentObject(parameter, session);
            // Sysobjects take the profile-driven delete operation. Any other persistent object is
            // destroyed with none of the profile settings applied.
            if (persistentObject instanceof IDfSysObject) {
                deleteSysObject((IDfSysObject) persistentObject, session);
            } else {
                persistentObject.destroy();
            }
            DfsEventLogger.logDebugEvent("DeleteAction", DfsUtil.getEventData(EventData.State.SUCCESS), DfsUtil
                    .getObjectId(parameter), session.getSessionId(), session.getDocbaseName(), DfsUtil
                    .getDuration(startTime));
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent("DeleteAction", DfsUtil.getEventData(EventData.State.FAIL, e
                    .getMessage()), DfsUtil.getObjectId(parameter), DfsUtil.getSessionId(session), DfsUtil
                    .getRepositoryName(parameter), DfsUtil.getDuration(startTime));
            // The failing identity goes in as a message argument for the error code.
            throw new DfcOperationException(
                    "E_DESTROYING_OBJECT_FAILED", e, parameter);
        } finally {
            // This runs on success and on failure. The session is still null if
            // GetIdUtil.getSession threw.
            GetIdUtil.releaseSession(session);
        }
        return ObjectUtils.NULL;
    }


    /**
     * Builds and runs a single delete operation for one sysobject. The unlink pass has to finish
     * before the operation runs, because it works on the folder's links as they stand before the
     * delete.
     */
    private void deleteSysObject(IDfSysObject sysObj, IDfSession session)
            throws DfcOperationException, DfException {
        long startTime = System.currentTimeMillis();

        IDfDeleteOperationInternal deleteOperation = (IDfDeleteOperationInternal) CLIENT_X.getDeleteOperation();
        // The unlink pass runs only for a folder, and only when deep folder delete is on and deep
        // child delete is off. With no profile both flags are true, so the pass is skipped. For
        // example, deepFolders true and children false on a folder target unlinks the shared items
        // first.
        if (sysObj instanceof IDfFolder && isDeepDeleteFolders() && !isDeepDeleteChildrenInFolders()) {
            String strObjectId = sysObj.getObjectId().getId();
            unlinkFolderContentsOnly(strObjectId, session);
        }
        
        deleteOperation.enableRemoteMode(true);
        deleteOperation.disableRegistryUpdates(true);
        deleteOperation.enablePopulateWithReferences(isPopulateWithReferences());
        deleteOperation.setVersionDeletionPolicy(getVersionDeletionPolicy());

        deleteOperation.enableDeepDeleteVirtualDocumentsInFolders(isDeepDeleteVdmInFolders());
        deleteOperation.setDeepFolders(isDeepDeleteFolders());
        deleteOperation.enableDeepDeleteFolderChildren(isDeepDeleteChildrenInFolders());

        // A virtual document is added in its virtual-document form only when VDM deletion is
        // allowed; otherwise the sysobject itself is added.
        if (sysObj.isVirtualDocument() && isDeleteVdm()) {
            deleteOperation.add(sysObj.asVirtualDocument("", false));
        } else {
            deleteOperation.add(sysObj);
        }
        
        // The success event below is logged only if this call returns normally.
        ActionsFacade.executeVoidResultOperation(deleteOperation);

        DfsEventLogger.logDebugEvent("DeleteSysObject",
                                     DfsUtil.getEventData(EventData.State.SUCCESS),
                                     sysObj.toString(),
                                     session.getSessionId(),
                                     session.getDocbaseName(),
                                     DfsUtil.getDuration(startTime));

    }

    /**
     * Each of the five flag helpers returns true unless a profile is present and its flag is
     * false. With a null profile, every deep-delete, reference and VDM option is therefore on.
     */
    private boolean isDeepDeleteChildrenInFolders() {
        DeleteProfile deleteProfile = m_operationOptions.getDeleteProfile();
        if (deleteProfile != null) {
            if (!deleteProfile.isDeepDeleteChildrenInFolders()) {
                return false;
            }
        }
        return true;
    }

    private boolean isDeepDeleteFolders() {
        DeleteProfile deleteProfile = m_operationOptions.getDeleteProfile();
        if (deleteProfile != null) {
            if (!deleteProfile.isDeepDeleteFolders()) {
                return false;
            }
        }
        return true;
    }

    private boolean isDeepDeleteVdmInFolders() {
        DeleteProfile deleteProfile = m_operationOptions.getDeleteProfile();
        if (deleteProfile != null) {
            if (!deleteProfile.isDeepDeleteVdmInFolders()) {
                return false;
            }
        }
        return true;
    }

    private boolean isPopulateWithReferences() {
        DeleteProfile deleteProfile = m_operationOptions.getDeleteProfile();
        if (deleteProfile != null) {
            if (!deleteProfile.isPopulateWithReferences()) {
                return false;
            }
        }
        return true;
    }

    private boolean isDeleteVdm() {
        DeleteProfile deleteProfile = m_operationOptions.getDeleteProfile();
        if (deleteProfile != null) {
            if (!deleteProfile.isDeleteVdm()) {
                return false;
            }
        }
        return true;
    }

    // Maps the profile's version strategy to the DFC deletion policy value
    private int getVersionDeletionPolicy() {
        DeleteProfile deleteProfile = m_operationOptions.getDeleteProfile();

        if (deleteProfile != null) {
            // SELECTED_VERSIONS gives 0, UNUSED_VERSIONS gives 1 and ALL_VERSIONS gives 2. Any
            // constant not listed here reaches the final return of 2, the same as a missing
            // profile.
            switch (deleteProfile.getVersionStrategy()) {
                case SELECTED_VERSIONS:
                    return 0;
                case UNUSED_VERSIONS:
                    return 1;
                case ALL_VERSIONS:
                    return 2;
            }
        }
        return 2;
    }

    /**
     * Walks a folder tree and detaches from each folder every child that is also linked to another
     * folder. Children linked only here stay where they are, and those that are folders are walked
     * in turn. Example: document D sits in folders F and G, and subfolder S sits only in F. D is
     * unlinked from F and saved, then S's contents are handled the same way.
     */
    private void unlinkFolderContentsOnly(String strFolderId, IDfSession session)
            throws DfException {
        IDfCollection colFolderContents = null;
        List<String> listSubfolderIds = new ArrayList<String>();
        try {
            colFolderContents = executeQuery(strFolderId, session);
            IDfSysObject iObject;
            // A null collection is treated as an empty folder.
            while (colFolderContents != null && colFolderContents.next()) {
                String strId = colFolderContents.getString("r_object_id");
                iObject = (IDfSysObject) session.getObject(new DfId(strId));
                // An object with more than one folder link keeps another folder after the unlink.
                // A failed unlink or save of one object is ignored, so the walk carries on.
                if (iObject.getFolderIdCount() > 1) {
                    try {
                        iObject.unlink(strFolderId);
                        // saveLock saves the change and keeps the lock on the object.
                        iObject.saveLock();
                    } catch (DfException e) {// Swallow
                    }
                } else {
                    if (iObject instanceof IDfFolder) {
                        listSubfolderIds.add(strId);
                    }
                }
            }
        } finally {
            if (colFolderContents != null) {
                colFolderContents.close();
            }
        }
        // Recursion waits until the collection is closed, so only one query result is open at a
        // time however deep the tree goes.
        for (Object listSubfolderId : listSubfolderIds) {
            unlinkFolderContentsOnly((String) listSubfolderId, session);
        }
    }

    /**
     * Lists the ids of sysobjects directly in the folder. The (all) clause includes non-current
     * versions, so each version linked there is visited.
     */
    private IDfCollection executeQuery(String strFolderId, IDfSession session)
            throws DfException {
        StringBuilder queryStringBuffer = new StringBuilder();
        queryStringBuffer.append("select r_object_id from dm_sysobject (all)");
        queryStringBuffer.append(" where folder(id('").append(strFolderId).append("'))");
        IDfQuery query = DeleteAction.CLIENT_X.getQuery();
        query.setDQL(queryStringBuffer.toString());
        return query.execute(session, 1);
    }
}
