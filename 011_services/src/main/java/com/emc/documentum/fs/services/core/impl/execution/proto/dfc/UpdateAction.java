/*
 * Updates a repository object from a DataObject, or creates it when the DataObject carries no
 * identity. For an existing object, execute validates the input, applies properties and aspects
 * through PersistentObjectAdapter and content through ContentUtil, then runs RelateAction on the
 * object's relationships and saves. Saving keeps a checkout lock when the current login user holds
 * it and refuses objects checked out by someone else. The resource-fork option comes from the
 * construction options and is read back when content is added; the session is obtained per call
 * and released in finally.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.VersionedObjectException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.RelatablePackage;
import com.emc.documentum.fs.services.impl.ContentUtil;
import com.emc.documentum.fs.services.impl.DataObjectUtil;
import com.emc.documentum.fs.services.impl.OperationOptionsUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.PersistentObjectAdapter;

public class UpdateAction implements IServiceAction<DataObject, DataObject, DfcOperationException> {

    /**
     * operationOptions must be non-null and have a content transfer profile, since both are
     * dereferenced; the same options are passed on to the CreateAction used for objects without
     * identity.
     */
    public UpdateAction(OperationOptions operationOptions) {
        setForkOption(operationOptions);
        this.isProcessOLELinks = operationOptions.getContentTransferProfile().isProcessOLELinks();

        m_createAction = new CreateAction(operationOptions);
    }

    @Override
    public DataObject execute(DataObject dataObject) throws DfcOperationException {
        long startTime = System.currentTimeMillis();

        // No identity means there is nothing to update, so the whole call is handed to
        // CreateAction and no session is opened here.
        if (!GetIdUtil.hasIdentity(dataObject.getIdentity())) {
            DfsEventLogger.logDebugEvent(UpdateAction.class.getSimpleName(),
                DfsUtil.getEventData(EventData.State.END, "Create Action Executed"),
                DfsUtil.getObjectId(dataObject),
                null,
                DfsUtil.getRepositoryName(dataObject),
                DfsUtil.getDuration(startTime));

            return m_createAction.execute(dataObject);
        }
        IDfSession session = GetIdUtil.getSession(dataObject);
        try {
            validateInput(dataObject, session);
            IDfPersistentObject persistentObject = updateObject(dataObject, session);
            RelatablePackage relatablePackage = new RelatablePackage(persistentObject, session, dataObject.getRelationships(), false);
            // A dirty object holds pending changes from the property, aspect or content step, so
            // relationships are applied and the object is saved in one pass; a clean one goes
            // through dfcApplyUpdatesWorkAround, where the package's flags decide whether and how
            // it is saved.
            if (persistentObject.isDirty()) {
                persistentObject = new RelateAction().execute(relatablePackage).getPersistentObject();
                saveObject(persistentObject);
            } else {
                dfcApplyUpdatesWorkAround(relatablePackage);
            }
            // Writes the saved object's id back into the caller's identity, so the returned
            // DataObject points at the object as it now stands.
            dataObject.getIdentity().setValue(new ObjectId(persistentObject.getObjectId().getId()));

            DfsEventLogger.logDebugEvent(UpdateAction.class.getSimpleName(),
                DfsUtil.getEventData(EventData.State.SUCCESS),
                DfsUtil.getObjectId(dataObject),
                session.getSessionId(),
                DfsUtil.getRepositoryName(dataObject),
                DfsUtil.getDuration(startTime));

            return dataObject;

        } catch (DfException dfe) {
            DfsEventLogger.logErrorEvent(UpdateAction.class.getSimpleName(),
                DfsUtil.getEventData(EventData.State.FAIL, dfe.getMessage()),
                DfsUtil.getObjectId(dataObject),
                DfsUtil.getSessionId(session),
                DfsUtil.getRepositoryName(dataObject),
                DfsUtil.getDuration(startTime));

            // The DFC message itself is used as the error code here, unlike the fixed codes used
            // elsewhere in the class.
            throw new DfcOperationException(dfe.getMessage(), dfe, new Object[0]);
        } finally {
            GetIdUtil.releaseSession(session);
        }

    }

    /**
     * Runs RelateAction and then picks a save path from the returned package. A forced save and
     * the default save both only log a DfException, so the update still returns normally; a
     * package that reports it should be saved gets applyUpdates instead.
     */
    private void dfcApplyUpdatesWorkAround(RelatablePackage relatablePackage) throws DfcOperationException, DfException {
        relatablePackage = new RelateAction().execute(relatablePackage);
        if (relatablePackage.isShouldForceSaveObject()) {
            try {
                saveObject(relatablePackage.getPersistentObject());
            } catch (DfException dfce) {
                // save failures here are only logged
                LOG.warn(dfce.getMessage(), dfce);
            }
        } else if (relatablePackage.isShouldSaveObject()) {
            relatablePackage.applyUpdates();
        } else {
            try {
                saveObject(relatablePackage.getPersistentObject());
            } catch (DfException dfce) {
                LOG.warn(dfce.getMessage(), dfce);
            }
        }
    }

    /**
     * Uses saveLock when getRetainLock says the login user holds the checkout, so the lock
     * survives the save; otherwise it does a plain save. getRetainLock throws if another user
     * holds the checkout.
     */
    private void saveObject(IDfPersistentObject persistentObject) throws DfException, InputValidationException {
        long startTime = System.currentTimeMillis();

        if (getRetainLock(persistentObject))
            ((IDfSysObject) persistentObject).saveLock();
        else
            persistentObject.save();

        DfsEventLogger.logDebugEvent("SaveObject",
                DfsUtil.getEventData(EventData.State.START),
                null, null, null,
                DfsUtil.getDuration(startTime));
    }

    private IDfPersistentObject updateObject(DataObject dataObject, IDfSession session)
            throws DfcOperationException {
        long startTime = System.currentTimeMillis();

        IDfPersistentObject persistentObject = null;

        // Properties and aspects are applied through the adapter, which yields the object carrying
        // those changes.
        if (hasProperties(dataObject) || hasAspects(dataObject)) {
            persistentObject = new PersistentObjectAdapter(dataObject, session).getInternalPersistentObject();
        }

        // When content is present, its result replaces the object from the previous step.
        if (hasContent(dataObject)) {
            persistentObject = updateContent(dataObject, session);
        }

        // With no properties, aspects or content the object is simply loaded, so relationships can
        // still be processed on it.
        if (persistentObject == null) {
            persistentObject = GetIdUtil.getPersistentObject(dataObject.getIdentity(), session);
        }

        DfsEventLogger.logDebugEvent("UpdateObject",
                DfsUtil.getEventData(EventData.State.START),
                DfsUtil.getObjectId(dataObject), DfsUtil.getSessionId(session),
                DfsUtil.getRepositoryName(dataObject),
                DfsUtil.getDuration(startTime));

        return persistentObject;

    }

    private void validateInput(DataObject dataObject, IDfSession session) throws DfcOperationException {

        // External-repository objects are rejected first, before any version check uses the
        // session.
        if (DataObjectUtil.isExternalRepository(dataObject.getIdentity())) {
            throw new InputValidationException(
                    "E_OPERATION_NOT_SUPPORTED_ON_EXTERNAL_OBJECTS",
                    new UnsupportedOperationException(
                            "Operation is not supported on external object"));
        }

        if (GetIdUtil.hasIdentity(dataObject.getIdentity())) {

            // Only the current version may be updated; for an older version the identity value
            // goes into both the message arguments and the VersionedObjectException.
            if (!GetIdUtil.isCurrentVersion(dataObject.getIdentity(), session)) {
                String msgCode = "E_UPDATE_FAILED_OBJECT_IS_NOT_CURRENT_VERSION";
                String msgArgs = dataObject.getIdentity().getValueAsString();
                throw new InputValidationException(msgCode, new VersionedObjectException(msgCode, msgArgs),
                        new Object[]{msgArgs});
            }
        }
    }

    private boolean hasProperties(DataObject dataObject) {
        return dataObject.getProperties().iterator().hasNext();
    }

    private boolean hasAspects(DataObject dataObject) {
        if (dataObject.getAspects().size() > 0)
            return true;
        return false;
    }

    private boolean hasContent(DataObject dataObject) {
        // Null and empty content lists both count as no content.
        if (dataObject.getContents() != null && !dataObject.getContents().isEmpty())
            return true;
        return false;
    }

    private IDfPersistentObject updateContent(DataObject data, IDfSession session)
            throws DfcOperationException {
        try {
            // Contents are validated before the object is fetched, so invalid input fails without
            // loading the object.
            ContentUtil.validateContents(data.getContents());

            IDfSysObject sysObject = (IDfSysObject) GetIdUtil.getPersistentObject(data.getIdentity(),
                    session);

            // Passes the fork option set at construction and the lock decision for this object;
            // the object ContentUtil returns is what this method returns.
            sysObject = ContentUtil.addContents(data.getContents(), sysObject, getForkOption(),
                    getRetainLock(sysObject));

            return sysObject;

        } catch (DfException dfe) {
            throw new DfcOperationException("E_UPDATE_CONTENT_FAILED", dfe,
                    new Object[]{data.getIdentity()});
        }
    }

    /**
     * Decides whether saving must keep the checkout lock. Non-sysobjects and objects that are not
     * checked out give false, and an object checked out by the login user gives true. An object
     * checked out by anyone else throws InputValidationException with its object id.
     */
    private boolean getRetainLock(IDfPersistentObject persistentObject) throws DfException, InputValidationException {

        if (persistentObject instanceof IDfSysObject) {
            IDfSysObject sysObject = (IDfSysObject) persistentObject;

            boolean isCheckedOut = sysObject.isCheckedOut();

            if (isCheckedOut) {
                IDfSession dfSession = sysObject.getSession();
                String userName = dfSession.getLoginUserName();
                boolean isCheckedOutUser = sysObject.isCheckedOutBy(userName);

                if (!isCheckedOutUser) {
                    throw new InputValidationException(
                            "E_YOU_CANNOT_UPDATE_THIS_OBJECT_BECAUSE_OF_IT_IS_CHECKED_OUT_BY_ANOTHER_USER",
                            sysObject.getObjectId());
                }

                return true;
            }
        }
        return false;

    }

    private int getForkOption() {
        return m_forkOption;
    }

    private void setForkOption(OperationOptions operationOptions) {
        // Resolved once from the operation options at construction and reused for every content
        // update by this action.
        this.m_forkOption = OperationOptionsUtil
                .retrieveMacResourceForkOption(operationOptions);
    }

    private static final IDfsLogger LOG = DfsLogger
            .getLogger(UpdateAction.class);

    /**
     * Handles DataObjects without identity; built from the same options as this action.
     */
    private IServiceAction<DataObject, DataObject, DfcOperationException> m_createAction;

    private int m_forkOption;
    
    private boolean isProcessOLELinks;
}
