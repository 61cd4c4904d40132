/*
 * Creates a new ACL in a repository from a supplied Acl and returns an Acl read back from the
 * saved object. The session comes from the shared DFC session manager for the identity's
 * repository and is released in finally. Both lookup and DFC failures become DfcOperationException
 * with this class's error code.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfACL;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.acl.Acl;
import com.emc.documentum.fs.datamodel.core.acl.AclIdentity;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

public class CreateAclAction extends AclAction implements IServiceAction<Acl, Acl, DfcOperationException>
{
    public Acl execute(Acl parameter) throws DfcOperationException
    {
	   	long startTime		    = System.currentTimeMillis();
	   	// These start as null so that the finally block releases a session only if one was
	   	// actually obtained.
	   	IDfSessionManager manager   = null;
	   	IDfSession session			= null;
	   		
		try {
	        manager = DfcSessionManager.getSessionManager();
	        AclIdentity id = parameter.getIdentity();
	        // The identity is validated before a session is requested, so an invalid identity
	        // fails without taking a session.
	        validate(id);
	        session = manager.getSession(id.getRepositoryName());
	
	        IDfACL dfAcl = (IDfACL) session.newObject("dm_acl");
	        // The new dm_acl is filled from the request and saved. A separate populate overload
	        // then builds the returned Acl from the saved object, so the result reflects what the
	        // repository stored.
	        populate(session, dfAcl, parameter);
	        dfAcl.save();
	
			Acl resultAcl = new Acl();
			populate(resultAcl, dfAcl, id.getRepositoryName());
			DfsEventLogger.logDebugEvent("CreateACLAction", DfsUtil.getEventData(EventData.State.SUCCESS),
				     null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
	        return resultAcl;
	    } 
		catch (ResourceLookupException e) 
		{
			DfsEventLogger.logErrorEvent("CreateACLAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
				     null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
			// Both failure paths report the same code from getActionError and keep the original
			// exception as the cause.
			throw new DfcOperationException(getActionError(), e);
	    } 
	    catch (DfException e) 
		{
	    	DfsEventLogger.logErrorEvent("CreateACLAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
				     null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
	        throw new DfcOperationException(getActionError(), e);
	    } 
	    finally 
		{
	        // release session back to the session manager
	        if (manager != null && session != null) manager.release(session);
	    }
    }
    
    /**
     * Supplies the error code that both catch blocks in execute wrap into DfcOperationException.
     */
    @Override
    protected String getActionError() 
    {
        return "E_ACL_CREATE_FAILED";
    }

}
