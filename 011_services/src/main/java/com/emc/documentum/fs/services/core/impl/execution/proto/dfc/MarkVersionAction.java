/*
 * Applies the version label given at construction to a repository object and saves it. execute
 * rejects identities from external repositories before any session is opened. It then loads the
 * object in a session and rejects anything that is not an IDfSysObject. Each failure is logged
 * with whatever object id, session id and repository name is known at that point. releaseSession
 * is called in finally on every path, with null when the rejection happened before a session was
 * obtained.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.com.DfClientX;
import com.documentum.com.IDfClientX;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.DataObjectUtil;

import org.apache.commons.lang3.ObjectUtils;

public class MarkVersionAction implements IServiceAction<ObjectUtils.Null, ObjectIdentity, DfcOperationException> {
    /**
     * One instance can be run for several identities; each call applies the same label.
     */
    public MarkVersionAction(OperationOptions operationOptions, String version) {
        m_operationOptions = operationOptions;
        this.version = version;
    }

    @Override
    public ObjectUtils.Null execute(ObjectIdentity objectIdentity) throws DfcOperationException{
        long startTime = System.currentTimeMillis();
        IDfSession session = null;
        try {
            // UnsupportedOperationException is unchecked, so it leaves execute as is and is not
            // wrapped by the DfException handler below.
            if (DataObjectUtil.isExternalRepository(objectIdentity)) {
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("E_OPERATION_NOT_SUPPORTED_ON_EXTERNAL_OBJECTS");
                DfsEventLogger.logErrorEvent("MarkVersionAction", DfsUtil.getEventData(EventData.State.FAIL, unsupportedOperationException.getMessage()), DfsUtil.getObjectId(objectIdentity), null, DfsUtil.getRepositoryName(objectIdentity),DfsUtil.getDuration(startTime));
                throw unsupportedOperationException;
            }
            session = GetIdUtil.getSession(objectIdentity);
            IDfPersistentObject persistentObject = GetIdUtil.getPersistentObject(objectIdentity, session);
            // Only IDfSysObject instances can carry version labels, so any other persistent object
            // is rejected after the session is open; the session id is logged for that case.
            if (!(persistentObject instanceof IDfSysObject)) {
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("E_OPERATION_NOT_SUPPORTED_ON_NON_VERSIONABLE_OBJECTS");
                DfsEventLogger.logErrorEvent("MarkVersionAction", DfsUtil.getEventData(EventData.State.FAIL, unsupportedOperationException.getMessage()), DfsUtil.getObjectId(objectIdentity),DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
                throw unsupportedOperationException;
            }
            ((IDfSysObject) persistentObject).mark(version);
            ((IDfSysObject) persistentObject).save();
            // The label is marked on the object and then saved, so success is logged only after
            // the save returns.
            DfsEventLogger.logDebugEvent("MarkVersionAction",DfsUtil.getEventData(EventData.State.SUCCESS),DfsUtil.getObjectId(objectIdentity), session.getSessionId(), session.getDocbaseName(), DfsUtil.getDuration(startTime));
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent("MarkVersionAction",DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),DfsUtil.getObjectId(objectIdentity),null, DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
            // Unlike the repository listing, the DFC message itself becomes the
            // DfcOperationException message rather than a fixed key.
            throw new DfcOperationException(e.getMessage(), e);
        } finally {
            GetIdUtil.releaseSession(session);
        }
        // The operation has no result data, so it returns the ObjectUtils.NULL constant to fit the
        // Null result type.
        return ObjectUtils.NULL;
    }

    private static final IDfClientX        CLIENT_X = new DfClientX();

    private final OperationOptions m_operationOptions;
    private final String version;
}
