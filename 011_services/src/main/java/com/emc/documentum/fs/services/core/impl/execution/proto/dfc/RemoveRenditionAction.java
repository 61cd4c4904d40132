/*
 * Removes one rendition format from a repository object. execute rejects an external repository
 * identity and a null or empty format, each with a logged UnsupportedOperationException, before
 * any session is opened. It then opens a session, loads the object, and if it is an IDfSysObject
 * removes the rendition and saves it. A DfException is logged and rethrown as
 * DfcOperationException, and the session is released in finally on every path after it was
 * requested. The result is always ObjectUtils.NULL.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData.State;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.DataObjectUtil;

import org.apache.commons.lang3.ObjectUtils;

/**
 * The service action which deletes a specified rendition for the specified document.
 */
public class RemoveRenditionAction implements
        IServiceAction<ObjectUtils.Null, ObjectIdentity, DfcOperationException>
{
    /**
     * Class logger for the plain info message after removal.
     */
    private static final IDfsLogger LOG = DfsLogger.getLogger(RemoveRenditionAction.class);

    /**
     * action operation options
     */
    private final OperationOptions m_operationOptions;

    /**
     * Specified rendition to be deleted.
     */
    private String m_renditionFormat;

	private String message;

	private int priority;

	private boolean sendMail;
    
    /**
     * The format is only stored here; it is checked when execute runs.
     */
    public RemoveRenditionAction(OperationOptions operationOptions, String format)
    {
        m_operationOptions = operationOptions;
        m_renditionFormat = format;
    }

    @Override
    public ObjectUtils.Null execute(ObjectIdentity objectIdentity) throws DfcOperationException
    {
        long startTime = System.currentTimeMillis();
    	// The external repository check runs first, so such a request fails even with a valid
    	// format.
    	if(DataObjectUtil.isExternalRepository(objectIdentity))
    	{
    		UnsupportedOperationException unsupportedOperationException=new UnsupportedOperationException("E_OPERATION_NOT_SUPPORTED_ON_EXTERNAL_OBJECTS");
    		DfsEventLogger.logErrorEvent("RemoveRenditionAction", DfsUtil.getEventData(State.FAIL, unsupportedOperationException.getMessage()), DfsUtil.getObjectId(objectIdentity), null, DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
    		throw unsupportedOperationException;
    	}
        // An empty string is rejected the same way as null.
        if (m_renditionFormat == null || m_renditionFormat.length()==0)
        {
        	UnsupportedOperationException unsupportedOperationException=new UnsupportedOperationException("E_OPERATION_FAILED_RENDITION_FORMAT_CANNOT_BE_NULL_OR_EMPTY_EVENT_IS_MANDATORY");
    		DfsEventLogger.logErrorEvent("RemoveRenditionAction", DfsUtil.getEventData(State.FAIL, unsupportedOperationException.getMessage()), DfsUtil.getObjectId(objectIdentity), null, DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
    		throw unsupportedOperationException;
        }

        // Declared outside try so the finally block and the error log can use it; it stays null if
        // getSession throws.
        IDfSession session = null;
        try
        {
            session = GetIdUtil.getSession(objectIdentity);
            IDfPersistentObject sysObject =  GetIdUtil.getPersistentObject(objectIdentity, session);

            // An object that is not an IDfSysObject is skipped without error, and the success
            // event is still logged.
            if (sysObject instanceof IDfSysObject)
            {
                ((IDfSysObject) sysObject).removeRendition(m_renditionFormat);
                // Saving persists the removal on the object.
                sysObject.save();

                LOG.info("specified rendition " + m_renditionFormat + " removed from the object ");
            }
            DfsEventLogger.logDebugEvent("RemoveRenditionAction", DfsUtil.getEventData(State.SUCCESS, "Rendition Format : "+m_renditionFormat), DfsUtil.getObjectId(objectIdentity), DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
        }
        catch (DfException dfcException)
        {
            DfsEventLogger.logErrorEvent("RemoveRenditionAction", DfsUtil.getEventData(State.FAIL, dfcException.getMessage()), DfsUtil.getObjectId(objectIdentity), DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
            // The wrapped error carries the identity of the object being changed.
            throw new DfcOperationException("E_REMOVE_RENDITION_FAILED", dfcException, objectIdentity);
        }
        finally
        {
            // Runs on success and failure alike.
            GetIdUtil.releaseSession(session);
        }

        return ObjectUtils.NULL;
    }
}
