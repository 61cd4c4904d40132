/*
 * Moves a repository object from a source folder to a target folder, first applying any changes
 * supplied for it in a data package. execute rejects external-repository identities and wraps
 * VersionedObjectException and DfException into DfcOperationException. process does the work
 * inside one session. It requires the object to be the current version unless the move profile
 * allows otherwise, and runs UpdateAction for a matching entry in the modify package. It then
 * fills an IDfMoveOperation with the two folder ids and the object and runs it through
 * ActionsFacade. The returned object is adapted into a DataObject, and the session is released in
 * finally.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.operations.IDfMoveOperation;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectLocation;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.VersionedObjectException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.ActionsFacade;
import com.emc.documentum.fs.services.impl.DataObjectUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.DataObjectAdapter;

public class MoveAction implements IServiceAction<DataObject, ObjectIdentity, DfcOperationException> {
    /**
     * operationOptions must be non-null, because its move profile is read here once. The
     * non-current setting is then fixed for the life of this action.
     */
    public MoveAction(final ObjectLocation targetLocation, final ObjectLocation sourceLocation, final DataPackage modify, final OperationOptions operationOptions) {
        m_targetLocation = targetLocation;
        m_sourceLocation = sourceLocation;
        m_modify = modify;
        m_allow_non_current = operationOptions.getMoveProfile().isNonCurrentObjectAllowed();
        m_operationOptions = operationOptions;
    }

    @Override
    public DataObject execute(ObjectIdentity parameter) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        // This check sits outside the try, so the UnsupportedOperationException reaches the caller
        // unwrapped and no session is opened.
        if(DataObjectUtil.isExternalRepository(parameter)){
            UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("E_OPERATION_NOT_SUPPORTED_ON_EXTERNAL_OBJECTS");
            DfsEventLogger.logErrorEvent("MoveAction", DfsUtil.getEventData(EventData.State.FAIL, unsupportedOperationException.getMessage()), DfsUtil.getObjectId(parameter), null, DfsUtil.getRepositoryName(parameter),DfsUtil.getDuration(startTime));
            throw unsupportedOperationException;
        }
        try {
            final DataObject dataObject = process(parameter);
            // The success event takes its object id and repository name from the returned
            // DataObject, not from the input identity.
            DfsEventLogger.logDebugEvent("MoveAction", DfsUtil.getEventData(EventData.State.SUCCESS), DfsUtil.getObjectId(dataObject), null, DfsUtil.getRepositoryName(dataObject), DfsUtil.getDuration(startTime));
            return dataObject;
        } catch (VersionedObjectException e) {
            DfsEventLogger.logErrorEvent("MoveAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), DfsUtil.getObjectId(parameter),null, DfsUtil.getRepositoryName(parameter), DfsUtil.getDuration(startTime));
            throw new DfcOperationException(e.getMessage(), e);
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent("MoveAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), DfsUtil.getObjectId(parameter),null, DfsUtil.getRepositoryName(parameter), DfsUtil.getDuration(startTime));
            throw new DfcOperationException(e.getMessage(), e);
        }
    }

    /**
     * Callable directly. Unlike execute, it does not reject external repositories, and it lets
     * VersionedObjectException and DfException propagate unwrapped.
     */
    public DataObject process(final ObjectIdentity parameter) throws DfcOperationException, VersionedObjectException, DfException {
        long startTime = System.currentTimeMillis();
        final IDfSession session = GetIdUtil.getSession(parameter);
        try {
            // A non-current object is refused only when the profile disallows it. The refusal is
            // logged at debug level here, and execute logs it again as an error.
            if (!GetIdUtil.isCurrentVersion(parameter, session)) {
                if (!m_allow_non_current) {
                    final VersionedObjectException versionedObjectException = new VersionedObjectException("E_MOVE_FAILED_OBJECT_IS_NOT_CURRENT_VERSION", parameter.getValueAsString());
                    DfsEventLogger.logDebugEvent("MoveProcess",DfsUtil.getEventData(EventData.State.FAIL, versionedObjectException.getMessage()), DfsUtil.getObjectId(parameter), session.getSessionId(),DfsUtil.getRepositoryName(parameter), DfsUtil.getDuration(startTime));
                    throw versionedObjectException;
                }
            }
            final IDfMoveOperation operation = CLIENT_X.getMoveOperation();
            IDfSysObject sysObject = (IDfSysObject) GetIdUtil.getPersistentObject(parameter, session);
            // The modify package is searched for a DataObject whose id matches the loaded object;
            // null means there are no changes to apply.
            final DataObject modifyData = GetIdUtil.findDataObjectById(m_modify, sysObject.getObjectId(), session);
            // apply the modifications given for this object, if any, before moving it
            if (modifyData != null) {
                // An exception from the update propagates before the move operation is configured,
                // so the object is not moved.
                UpdateAction updateOperation = new UpdateAction(m_operationOptions);
                updateOperation.execute(modifyData);
            }
            // Both folder ids are resolved in the same session as the object, from the identities
            // of the stored source and target locations.
            operation.setSourceFolderId(GetIdUtil.getId(m_sourceLocation.getObjectIdentity(), session));
            operation.setDestinationFolderId(GetIdUtil.getId(m_targetLocation.getObjectIdentity(), session));
            operation.disableRegistryUpdates(true);
            operation.add(sysObject);
            // The object returned by ActionsFacade is what gets adapted, and the repository name
            // comes from the input identity.
            IDfPersistentObject result = ActionsFacade.execute(operation);
            DfsEventLogger.logDebugEvent("MoveProcess", DfsUtil.getEventData(EventData.State.SUCCESS), DfsUtil.getObjectId(parameter), session.getSessionId(), DfsUtil.getRepositoryName(parameter), DfsUtil.getDuration(startTime));
            return new DataObjectAdapter(parameter.getRepositoryName(), result);
        } finally {
            GetIdUtil.releaseSession(session);
        }
    }

    private static final DfClientX     CLIENT_X = new DfClientX();

    private final ObjectLocation m_targetLocation;
    private ObjectLocation       m_sourceLocation;
    private final DataPackage    m_modify;
    private final boolean m_allow_non_current;
    private OperationOptions m_operationOptions;
}
