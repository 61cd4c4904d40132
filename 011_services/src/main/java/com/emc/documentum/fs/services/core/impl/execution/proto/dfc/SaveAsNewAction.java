/*
 * Copies a repository sysobject as a new object and returns the new object's id as a string.
 * execute checks, in order, for a null identity, a missing repository name and an external
 * repository, throwing a logged UnsupportedOperationException for each before a session is opened.
 * It then opens a session, loads the object as an IDfSysObject and calls saveAsNew with the flag
 * given to the constructor. A null loaded object or a null new id also fails with
 * UnsupportedOperationException, a DfException becomes DfcOperationException, and finally releases
 * the session on every path after it was requested.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData.State;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.DataObjectUtil;

/**
 * Save As New service execution.
 * 
 */

public class SaveAsNewAction implements
        IServiceAction<String, ObjectIdentity, DfcOperationException>
{

    /**
     * action operation options
     */
    private final OperationOptions m_operationOptions;

    /**
     * The flag is handed to saveAsNew; it is unboxed there, so a null value fails with
     * NullPointerException.
     */
    public SaveAsNewAction(OperationOptions operationOptions, Boolean renditionWithContent)
    {
        m_operationOptions = operationOptions;
        withContent = renditionWithContent;
    }

    /**
     * Set once in the constructor; passed to saveAsNew for every call.
     */
    private Boolean withContent;

    @Override
    public String execute(ObjectIdentity objectIdentity) throws DfcOperationException
    {
        long startTime = System.currentTimeMillis();
        // Checked first because every later step reads the identity.
        if (objectIdentity == null)
        {
            UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("E_OPERATION_FAILED_OBJECT_ID_IS_MANDATORY");
            DfsEventLogger.logErrorEvent("SaveAsNewAction", DfsUtil.getEventData(State.FAIL, unsupportedOperationException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));

            throw unsupportedOperationException;
        }

        IDfSysObject sysObject = null;
        IDfSession session = null;
        IDfId newObjectId = null;

        String repositoryName = objectIdentity.getRepositoryName();
        // An empty repository name is rejected like a missing one.
        if (repositoryName == null || repositoryName.length() == 0)
        {
            UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("E_OPERATION_FAILED_REPOSITORY_IS_MANDATORY");
            DfsEventLogger.logErrorEvent("SaveAsNewAction", DfsUtil.getEventData(State.FAIL, unsupportedOperationException.getMessage()), DfsUtil.getObjectId(objectIdentity), null, null, DfsUtil.getDuration(startTime));

            throw unsupportedOperationException;
        }
		// External repository objects are refused before a session is requested, so the session
		// logged here is still null.
		if(DataObjectUtil.isExternalRepository(objectIdentity))
		{
			UnsupportedOperationException unsupportedOperationException=new UnsupportedOperationException("E_OPERATION_NOT_SUPPORTED_ON_EXTERNAL_OBJECTS");
    		DfsEventLogger.logErrorEvent("SaveAsNewAction", DfsUtil.getEventData(State.FAIL, unsupportedOperationException.getMessage()), DfsUtil.getObjectId(objectIdentity), DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
			throw unsupportedOperationException;
		}
        try
        {
            // From here on the finally block releases whatever session was obtained.
            session = GetIdUtil.getSession(objectIdentity);
            // The cast assumes a sysobject; another persistent object type throws
            // ClassCastException, which the DfException handler does not catch.
            sysObject = (IDfSysObject) GetIdUtil.getPersistentObject(objectIdentity, session);

            // A null object is reported as an invalid id; the exception still passes through
            // finally.
            if (sysObject == null)
            {
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("E_OPERATION_FAILED_OBJECT_ID_IS_INVALID");
                DfsEventLogger.logErrorEvent("SaveAsNewAction", DfsUtil.getEventData(State.FAIL, unsupportedOperationException.getMessage()), DfsUtil.getObjectId(objectIdentity), DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
                throw unsupportedOperationException;
            }
            else
            {
                // Creates the copy; the original object stays as it was loaded.
                newObjectId = sysObject.saveAsNew(withContent);
                
                // A null id is treated as a failed save.
                if (newObjectId == null)
                {
                    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("OBJECT_IS_NOT_SAVED");
                    DfsEventLogger.logErrorEvent("SaveAsNewAction", DfsUtil.getEventData(State.FAIL, unsupportedOperationException.getMessage()), DfsUtil.getObjectId(objectIdentity), DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
                    throw unsupportedOperationException;
                }
                // Unlike the error events, the success event reads session id and repository name
                // directly from the open session.
                DfsEventLogger.logDebugEvent("SaveAsNewAction", DfsUtil.getEventData(State.SUCCESS), DfsUtil.getObjectId(objectIdentity), session.getSessionId(), session.getDocbaseName(), DfsUtil.getDuration(startTime));
                // The caller gets the id in string form.
                return newObjectId.toString();
            }

        }
        catch (DfException dfException)
        {
            DfsEventLogger.logErrorEvent("SaveAsNewAction", DfsUtil.getEventData(State.FAIL, dfException.getMessage()), DfsUtil.getObjectId(objectIdentity), DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
            // The wrapped error keeps the DFC exception as its cause.
            throw new DfcOperationException("E_FAILED_TO_SAVE_OBJECT_AS_NEW", dfException);
        }
        finally
        {
            // Releases the session whether the method returns or throws.
            GetIdUtil.releaseSession(session);
        }
    }
}
