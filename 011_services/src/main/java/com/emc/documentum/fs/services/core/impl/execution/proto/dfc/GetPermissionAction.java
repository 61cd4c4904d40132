/*
 * Returns the caller's permit level on one repository object as a readable string, such as "BROWSE
 * | READ | RELATE". execute first rejects a null identity, a missing repository name and external
 * repositories, logging each failure before throwing. It then opens a session, loads the object
 * and reads its "_permit" integer. A switch that falls through builds the string from that
 * integer. The session is released in the finally block whether the call succeeds or fails.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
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

/**
 * Implementation of Service interface Core Service method getPermission
 * 
 *
 */
public class GetPermissionAction implements
IServiceAction<String, ObjectIdentity, DfcOperationException> {


	public GetPermissionAction(OperationOptions operationOptions) {
		m_operationOptions = operationOptions;		
	}

	/* (non-Javadoc)
	 * @see com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction#execute(java.lang.Object)
	 */
	@Override
	public String execute(ObjectIdentity oi) throws DfcOperationException {
		long startTime = System.currentTimeMillis();
		
		// A null identity is checked before anything reads from it, so the later calls on oi
		// cannot hit a null.
		if(oi == null) {
			UnsupportedOperationException ex = new UnsupportedOperationException("E_OPERATION_FAILED_OBJECT_ID_IS_MANDATORY");
            DfsEventLogger.logErrorEvent("GetPermissionAction", DfsUtil.getEventData(EventData.State.FAIL, ex.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw ex;
		}

		IDfSessionManager  dfSessionMgr = null;
		IDfSysObject dfSysObj = null;
		IDfSession dfSession = null;
		int permit = 0;
		String permissionStr = "";
		String repositoryName = oi.getRepositoryName();
		// An empty name is handled the same as a null one. No session has been opened yet, so
		// nothing needs to be released when this throws.
		if(repositoryName == null || repositoryName.length() == 0){
			UnsupportedOperationException ex = new UnsupportedOperationException("E_OPERATION_FAILED_REPOSITORY_IS_MANDATORY");
            DfsEventLogger.logErrorEvent("GetPermissionAction", DfsUtil.getEventData(EventData.State.FAIL, ex.getMessage()), DfsUtil.getObjectId(oi), null, repositoryName, DfsUtil.getDuration(startTime));
            throw ex;
		}
		else if (DataObjectUtil.isExternalRepository(oi)) {
			UnsupportedOperationException ex = new UnsupportedOperationException("E_OPERATION_NOT_SUPPORTED_ON_EXTERNAL_OBJECTS");
            DfsEventLogger.logErrorEvent("GetPermissionAction", DfsUtil.getEventData(EventData.State.FAIL, ex.getMessage()),
            		DfsUtil.getObjectId(oi),
                    null,
                    DfsUtil.getRepositoryName(oi),
                    DfsUtil.getDuration(startTime));
            throw ex;
		}
		try {
			dfSession = GetIdUtil.getSession(oi);
			// The manager comes from the session itself, so the session is handed back to the
			// manager that issued it.
			dfSessionMgr = (dfSession != null) ? dfSession.getSessionManager() : null;
			dfSysObj = (IDfSysObject) GetIdUtil.getPersistentObject(oi, dfSession);
			
			// A lookup that returns nothing is turned into an invalid-id error. This
			// UnsupportedOperationException is not a DfException, so the catch below lets it pass,
			// but finally still releases the session.
			if (dfSysObj == null) {
				UnsupportedOperationException ex = new UnsupportedOperationException("E_OPERATION_FAILED_OBJECT_ID_IS_INVALID");
	            DfsEventLogger.logErrorEvent("GetPermissionAction", DfsUtil.getEventData(EventData.State.FAIL, ex.getMessage()), DfsUtil.getObjectId(oi), DfsUtil.getSessionId(dfSession), DfsUtil.getRepositoryName(oi), DfsUtil.getDuration(startTime));
	            throw ex;
			}
		    permit = dfSysObj.getInt("_permit");
            // Each permit level includes all lower levels, so cases fall through down to BROWSE
            switch (permit) {
            	
			   // Each case prepends its label to what the higher cases built. For permit 5: " |
			   // VERSION", then " | RELATE | VERSION", then " | READ | RELATE | VERSION", and case
			   // 2 yields "BROWSE | READ | RELATE | VERSION".
			   case 7: permissionStr
			   					=  " | DELETE" + permissionStr;
							   
			                    
			   case 6: permissionStr
			   								=  " | WRITE" + permissionStr;
							 
			                    
			   case 5: permissionStr
			   								=  " | VERSION" + permissionStr;
							
			                    
			   case 4: permissionStr
			   								=  " | RELATE" + permissionStr;
							
			                    
			   case 3: permissionStr
			   								=  " | READ" + permissionStr;
							
			                    
			   case 2: permissionStr
				                               =  "BROWSE" + permissionStr;
			                                   break;
			                                                      			                    
			   // Permit 1 maps to "NONE" alone and does not fall into BROWSE.
			   case 1: permissionStr = "NONE";
			                                   break;
			                                 
			   // Any value outside 1 to 7, including 0 and negatives, ends here and is thrown
			   // without being logged.
			   default: {
				         UnsupportedOperationException ex = new UnsupportedOperationException("E_OPERATION_FAILED_PERMISSION_IS_NULL_OR_EMPTY");
				         throw ex;
			    		}
            }
            DfsEventLogger.logDebugEvent("GetPermissionAction", 
            		DfsUtil.getEventData(EventData.State.SUCCESS, "Permissions : "+permissionStr), 
            		DfsUtil.getObjectId(oi), 
            		dfSession.getSessionId(),
            		dfSession.getDocbaseName(),
            		DfsUtil.getDuration(startTime));
            return permissionStr;

		}catch (DfException ex) {
            // Every DfException from the session, the lookup or getInt is logged, then rethrown
            // under one fixed error code with the cause attached.
            DfsEventLogger.logErrorEvent("GetPermissionAction", DfsUtil.getEventData(EventData.State.FAIL, ex.getMessage()), DfsUtil.getObjectId(oi), DfsUtil.getSessionId(dfSession), DfsUtil.getRepositoryName(oi), DfsUtil.getDuration(startTime));
            throw new DfcOperationException("E_GET_PERMISSION_FAILED_DF_EXCEPTION", ex);
		}
		finally {
            // Both references are checked because getSession may return null, which leaves the
            // manager null as well.
            if (dfSessionMgr != null && dfSession != null) {
            	dfSessionMgr.release(dfSession);
            }
        }
	}
	
	private final OperationOptions m_operationOptions;
}
