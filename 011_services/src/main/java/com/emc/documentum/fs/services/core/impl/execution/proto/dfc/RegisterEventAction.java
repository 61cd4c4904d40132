/*
 * Registers an event on the repository object named by an identity, and logs the outcome and the
 * elapsed time through DfsEventLogger. Validation comes first: external-repository identities and
 * empty event names are logged and rejected. The action then opens a session from the identity,
 * fetches the object, and calls registerEvent only when the object is a sysobject. The session is
 * released in finally, and the action returns ObjectUtils.NULL because there is no result value.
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

public class RegisterEventAction implements IServiceAction<ObjectUtils.Null, ObjectIdentity, DfcOperationException> {

    private final OperationOptions m_operationOptions;
    
    private String event;	
	private String message;	
	private int priority ;
	private boolean sendMail;
	
    public RegisterEventAction(OperationOptions operationOptions, String event, String message,  int priority, boolean sendMail) {
        m_operationOptions = operationOptions;
        this.event = event;
        this.message = message;
        this.priority = priority;
        this.sendMail = sendMail;
    }

    @Override
    public ObjectUtils.Null execute(ObjectIdentity parameter) throws DfcOperationException {
    	// The start time is taken first, so every log entry, including those for validation
    	// failures, reports the duration measured from entry.
    	long startTime = System.currentTimeMillis();
    	// This summary is used only in the success log entry.
    	String eventData = new StringBuilder("Event Name : ").append(event).append(", Message : ").append(message).toString();
    	    	
    	// External identities are rejected before any session is opened, so these log entries pass
    	// a null session id.
    	if (DataObjectUtil.isExternalRepository(parameter))	{
    		UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException(
                    "E_OPERATION_NOT_SUPPORTED_ON_EXTERNAL_OBJECTS");
    		DfsEventLogger.logErrorEvent("RegisterEventAction",
    				DfsUtil.getEventData(EventData.State.FAIL, unsupportedOperationException.getMessage()),
    				DfsUtil.getObjectId(parameter), null,
    				DfsUtil.getRepositoryName(parameter), DfsUtil.getDuration(startTime));
                    throw unsupportedOperationException; 	            	
    	}
    	// Both null and empty event names are rejected. The message, priority and sendMail flag
    	// are not checked.
    	if(event == null || event.length() == 0) {
    		UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException(
                    "E_EVENT_IS_NULL");
    		DfsEventLogger.logErrorEvent("RegisterEventAction",
    				DfsUtil.getEventData(EventData.State.FAIL, unsupportedOperationException.getMessage()),
    				DfsUtil.getObjectId(parameter), null,
    				DfsUtil.getRepositoryName(parameter), DfsUtil.getDuration(startTime));
                    throw unsupportedOperationException;
    	}
    	
        // Starts as null, so if getSession throws, the catch and finally blocks see no session;
        // the catch reads the id through DfsUtil for this reason.
        IDfSession session = null;
        try {
        	session = GetIdUtil.getSession(parameter);
            IDfPersistentObject persistentObject = GetIdUtil.getPersistentObject(parameter, session);
        		// Objects that are not sysobjects are skipped without error, and the success entry
        		// is still logged.
        		if (persistentObject instanceof IDfSysObject) {
        			persistentObject.registerEvent(message, event, priority, sendMail);
        		}
        	DfsEventLogger.logDebugEvent("RegisterEventAction",
        			DfsUtil.getEventData(EventData.State.SUCCESS, eventData), DfsUtil.getObjectId(parameter),
        			session.getSessionId(), session.getDocbaseName(),
        			DfsUtil.getDuration(startTime));
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent("RegisterEventAction",
            		DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
            		DfsUtil.getObjectId(parameter), DfsUtil.getSessionId(session),
            		DfsUtil.getRepositoryName(parameter), DfsUtil.getDuration(startTime));
            // Only DfException is wrapped here, together with the identity. Other exceptions
            // propagate unchanged once finally has run.
            throw new DfcOperationException("E_REGISTERING_OBJECT_WITH_EVENT_FAILED", e, parameter);
        } finally {
            // Runs on every exit from the try block, whether it succeeds or fails.
            GetIdUtil.releaseSession(session);
        }

        return ObjectUtils.NULL;
    }

}
