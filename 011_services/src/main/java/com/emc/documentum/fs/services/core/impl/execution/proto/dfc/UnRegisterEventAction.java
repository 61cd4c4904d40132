/*
 * Unregisters a named event from a repository object. execute rejects objects in external
 * repositories and a null or empty event name, logging an error event before each throw. For a
 * valid name it opens a session for the object's identity, loads the persistent object,
 * unregisters the event when it is a sysobject, logs success and returns the ObjectUtils.NULL
 * placeholder. A DfException becomes a DfcOperationException, and the session obtained for the
 * call is released in finally.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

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

public class UnRegisterEventAction implements IServiceAction<ObjectUtils.Null, ObjectIdentity, DfcOperationException> {
    /**
     * Stores the options and the event name without checking them; the event name is validated
     * only when execute runs.
     */
    public UnRegisterEventAction(OperationOptions operationOptions, String event) {
        this.m_operationOptions = operationOptions;
        this.event = event;
    }

	@Override
	public ObjectUtils.Null execute(ObjectIdentity objectIdentity) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        // Built up front so the success log can carry the event name.
        String eventData = "Event Name : " + event;
        // External objects are checked before the event name, so an external object with an empty
        // event name fails with the external-object error rather than E_EVENT_IS_NULL.
        if (DataObjectUtil.isExternalRepository(objectIdentity)) {
            UnsupportedOperationException uoe = new UnsupportedOperationException("E_OPERATION_NOT_SUPPORTED_ON_EXTERNAL_OBJECTS");
            DfsEventLogger.logErrorEvent(UnRegisterEventAction.class.getSimpleName(),
                    DfsUtil.getEventData(EventData.State.FAIL, uoe.getMessage()), DfsUtil.getObjectId(objectIdentity),
                    null, DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
            throw uoe;
        }
        // For example, an event of null or "" skips this block and ends in the E_EVENT_IS_NULL
        // error below.
        if ((event != null) && (event.length() != 0)) {
            IDfSession session = null;
            try {
                session = GetIdUtil.getSession(objectIdentity);
                IDfPersistentObject persistentObject = GetIdUtil.getPersistentObject(objectIdentity,
                        session);
                // Only sysobjects have the event unregistered; any other persistent object is left
                // as it is, and the call still logs success and returns NULL.
                if ((persistentObject instanceof IDfSysObject)) {
                    persistentObject.unRegisterEvent(event);
                }
                DfsEventLogger.logDebugEvent(UnRegisterEventAction.class.getSimpleName(),
                        DfsUtil.getEventData(EventData.State.SUCCESS, eventData), DfsUtil.getObjectId(objectIdentity),
                        session.getSessionId(), session.getDocbaseName(), DfsUtil.getDuration(startTime));
            } catch (DfException dfe) {
                DfsEventLogger.logErrorEvent(UnRegisterEventAction.class.getSimpleName(),
                        DfsUtil.getEventData(EventData.State.FAIL, dfe.getMessage()), DfsUtil.getObjectId(objectIdentity),
                        DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(objectIdentity),
                        DfsUtil.getDuration(startTime));
                throw new DfcOperationException("E_UNREGISTERING_OBJECT_WITH_EVENT_FAILED", dfe, new Object[]{objectIdentity});
            } finally {
                // Runs after both the success path and the DfException path, handing back the
                // session GetIdUtil gave out.
                GetIdUtil.releaseSession(session);
            }
            return ObjectUtils.NULL;
        }
        UnsupportedOperationException uoe = new UnsupportedOperationException("E_EVENT_IS_NULL");
        DfsEventLogger.logErrorEvent(UnRegisterEventAction.class.getSimpleName(),
                DfsUtil.getEventData(EventData.State.FAIL, uoe.getMessage()), DfsUtil.getObjectId(objectIdentity),
                null, DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
        throw uoe;
    }

    private final OperationOptions m_operationOptions;
    private String event;
}
