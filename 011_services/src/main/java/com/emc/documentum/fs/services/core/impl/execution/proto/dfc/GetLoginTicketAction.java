/*
 * Obtains a login ticket from a repository session using caller-supplied ticket options. The
 * repository to connect to is given at construction, separately from the options. Execute checks
 * that repository, opens a session on it, and passes the user name, scope, timeout, single-use
 * flag and repository name from the options straight to getLoginTicketEx. It releases the session
 * afterwards, and failures reach the caller as LoginTicketServiceException.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.loginticket.LoginTicketOptions;
import com.emc.documentum.fs.datamodel.core.loginticket.RepositoryName;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.LoginTicketServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

/**
 * Class that executes the login ticket operation and determines the result.
 */
public class GetLoginTicketAction {

    /**
     * Constructs the service's action.
     */
    public GetLoginTicketAction(RepositoryName repository, LoginTicketOptions options) {
        this.repository = repository;
        this.options = options;
    }

    /**
     * @throws LoginTicketServiceException
     */
    public String execute() throws LoginTicketServiceException
    {
        long startTime = System.currentTimeMillis();// it keeps start time of operation
        // Rejects a null wrapper, a null name or an empty name before any session is opened; the
        // unchecked exception escapes outside the declared LoginTicketServiceException.
        if (repository==null||repository.getRepository()==null||repository.getRepository().length()<=0) {
            UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("E_REPOSITORY_NAME_IS_NULL");
            DfsEventLogger.logErrorEvent("GetLoginTicketAction", DfsUtil.getEventData(EventData.State.FAIL, unsupportedOperationException
                    .getMessage()), null, null,  null, DfsUtil.getDuration(startTime));
            throw unsupportedOperationException;
        }

        String ticket = null;

        IDfSession session = null;
        try {
            
            session = GetIdUtil.getSession(repository.getRepository());
            ticket = session.getLoginTicketEx(options.getUserName(), options.getScope(), options.getTimeOut(), options.getSingleUse(), options.getRepositoryName());
            DfsEventLogger.logDebugEvent("GetLoginTicketAction", DfsUtil.getEventData(EventData.State.SUCCESS ),DfsUtil.getDuration(startTime));

        } catch (DfException e) {
            // A DfException is wrapped with the E_GET_LOGIN_TICKET_FAILED key and rethrown without
            // an error event; only DfcOperationException failures are logged, in the next handler.
            throw new LoginTicketServiceException("E_GET_LOGIN_TICKET_FAILED", e);
        } catch (DfcOperationException dfcOperationException) {
            DfsEventLogger.logErrorEvent("GetLoginTicketAction", DfsUtil.getEventData(EventData.State.FAIL, dfcOperationException.getMessage()),
            										null,
                    null, repository.getRepository(), DfsUtil.getDuration(startTime));
            throw new LoginTicketServiceException(dfcOperationException);
        }finally{
            try {

                // session is still null here when getSession failed; a DfcOperationException from
                // the release is caught, so it does not replace the ticket or the exception
                // already on its way out.
                GetIdUtil.releaseSession(session);
            } catch (DfcOperationException e) {
            }            
        }

        return ticket;
    }

    private RepositoryName repository;
    private LoginTicketOptions options;
}
