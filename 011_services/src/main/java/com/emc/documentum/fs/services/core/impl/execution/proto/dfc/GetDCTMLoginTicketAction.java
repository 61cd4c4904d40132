/*
 * Issues a login ticket for a given user on one repository: the repository name is fixed at
 * construction and the user name arrives through execute. Both names are checked first, then a
 * session is opened through GetIdUtil, asked for that user's ticket, and released whether or not
 * the ticket was obtained. Success and each failure are recorded with DfsEventLogger, along with
 * the time elapsed since the call began.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

public class GetDCTMLoginTicketAction implements IServiceAction<String, String, DfcOperationException>
{
    
    public GetDCTMLoginTicketAction(String repositoryName)
    {
        this.repositoryName = repositoryName;
    }
    
    @Override
    public String execute(String userName) throws DfcOperationException
    {
        // it keeps start time of operation
        long startTime = System.currentTimeMillis();
        // A null or empty user name fails before any session is opened;
        // UnsupportedOperationException is unchecked, so it leaves execute outside the declared
        // DfcOperationException.
        if(userName == null || userName.length() == 0) {
            UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("E_USER_NAME_IS_NULL");
            DfsEventLogger.logErrorEvent("GetDCTMLoginTicketAction",
                    DfsUtil.getEventData(EventData.State.FAIL, unsupportedOperationException.getMessage()),
                    null,
                    null, 
                    repositoryName,
                    DfsUtil.getDuration(startTime));
            throw unsupportedOperationException;
        }
        
        // Checked after the user name, so a call with both names missing reports only
        // E_USER_NAME_IS_NULL.
        if(repositoryName == null || repositoryName.length() == 0){
            UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("E_REPOSITORY_NAME_IS_NULL");
            DfsEventLogger.logErrorEvent("GetDCTMLoginTicketAction",
                    DfsUtil.getEventData(EventData.State.FAIL, unsupportedOperationException.getMessage()),
                    null,
                    null, 
                    repositoryName,
                    DfsUtil.getDuration(startTime));
            throw unsupportedOperationException;
        }

        String ticket = null;
        
        IDfSession session = null;
        try {
            
            session = GetIdUtil.getSession(repositoryName);
            ticket = session.getLoginTicketForUser(userName);
            
            DfsEventLogger.logDebugEvent("GetDCTMLoginTicketAction",
                    DfsUtil.getEventData(EventData.State.SUCCESS), 
                    DfsUtil.getDuration(startTime));
        } catch (DfException dfException) {
            DfsEventLogger.logErrorEvent("GetDCTMLoginTicketAction",
                    DfsUtil.getEventData(EventData.State.FAIL, dfException.getMessage()),
                    null,
                    null, 
                    repositoryName,
                    DfsUtil.getDuration(startTime));
            
            // Only a DfException from the session is caught and wrapped here; a
            // DfcOperationException raised by getSession itself propagates unchanged and without
            // an error event.
            throw new DfcOperationException(dfException);
        } finally 
        {
            // Runs on success and on failure alike; session is still null at this point when
            // getSession threw.
            GetIdUtil.releaseSession(session);
        }
        
        return ticket;
    }
    
    /**
     * Repository name.
     */
    
    private String repositoryName;
}
