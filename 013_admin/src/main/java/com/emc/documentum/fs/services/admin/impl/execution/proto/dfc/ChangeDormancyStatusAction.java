/*
 * Changes the dormancy status of a whole repository, or of a list of its servers, through DFC
 * sessions. execute validates the inputs and then takes one of two paths. It either opens one
 * session named by the repository, or opens one session per server named repository.server; either
 * way it calls the DFC method that matches the requested status. Each opened session is released
 * in a finally block. DFC errors and false returns become AdminServiceException with message keys
 * and arguments, and execute logs a debug event on success or an error event on failure before
 * rethrowing.
 */
package com.emc.documentum.fs.services.admin.impl.execution.proto.dfc;

import com.documentum.fc.client.DfServiceException;
import com.documentum.fc.client.DormantStatus;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerFilter;
import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerOptions;
import com.emc.documentum.fs.rt.ExceptionGroup;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.admin.AdminServiceException;

import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Takes and returns ObjectUtils.Null because all input comes through the constructor; execute
 * ignores its parameter and returns ObjectUtils.NULL.
 */
public class ChangeDormancyStatusAction extends AbstractDormancyStatusAction<ObjectUtils.Null, ObjectUtils.Null, AdminServiceException> {

    private final String repositoryName;
    private final ServerOptions serverOptions;
    private final NewDormancyStatus newDormancyStatus;

    public ChangeDormancyStatusAction(String repositoryName, ServerOptions serverOptions, NewDormancyStatus newDormancyStatus) {
        this.repositoryName = repositoryName;
        this.serverOptions = serverOptions;
        this.newDormancyStatus = newDormancyStatus;
    }

    @Override
    public ObjectUtils.Null execute(ObjectUtils.Null parameter) throws AdminServiceException {
        long startTime = System.currentTimeMillis();
        try {
            // Validation runs first, so the server options and their filter are known to be
            // non-null before getServerFilter is read below. Bad input throws before any session
            // is opened.
            checkChangeStatusParameters(repositoryName, serverOptions);

            // REPOSITORY is the only filter handled as a whole; every other filter value takes the
            // per-server path over getServers.
            if (serverOptions.getServerFilter() == ServerFilter.REPOSITORY) {
                changeRepositoryStatus(repositoryName, newDormancyStatus);
            } else {
                changeServersStatus(repositoryName, serverOptions.getServers(), newDormancyStatus);
            }
            DfsEventLogger.logDebugEvent("ChangeDormancyStatusAction", DfsUtil.getEventData(EventData.State.SUCCESS), DfsUtil.getDuration(startTime));
            return ObjectUtils.NULL;
        } catch (AdminServiceException ase) {
            // Only AdminServiceException gets this error event before the rethrow; other
            // exceptions pass through unlogged here.
            DfsEventLogger.logErrorEvent("ChangeDormancyStatusAction", DfsUtil.getEventData(EventData.State.FAIL, ase.getMessage()), null, null, null, DfsUtil
                    .getDuration(startTime));
            throw ase;
        }

    }

    private void checkChangeStatusParameters(String repositoryName, ServerOptions serverOptions) throws AdminServiceException {
        checkParametersNotNull(repositoryName, serverOptions);
        checkServersNotNullWhenSpecifiedServers(serverOptions);
    }

    private void changeRepositoryStatus(String repositoryName, NewDormancyStatus newDormancyStatus) throws AdminServiceException {
        // The text is derived before the switch below. For PROJECTED_DORMANT it is built, but the
        // switch then throws in its default branch, so a whole repository can only be made active
        // or dormant here.
        String newStatus = newDormancyStatusToString(newDormancyStatus);

        Object[] exceptionMsgArgs = { repositoryName, newStatus };
        IDfSessionManager sessionManager = null;
        IDfSession session;
        try {
            sessionManager = DfcSessionManager.getSessionManager();
            // Assigning null inside this try keeps session definitely assigned for the finally
            // block below, which releases only a session that was actually obtained.
            session = null;
        } catch (ResourceLookupException e1) {
            throw new AdminServiceException("E_CHANGE_REPOSITORY_DORMANCY_STATUS_FAILED", e1, exceptionMsgArgs);
        }

        try {
            session = sessionManager.getSession(repositoryName);

            boolean returnedStatus;
            switch (newDormancyStatus) {
            case ACTIVE:
                returnedStatus = session.makeActive(true);
                break;
            case DORMANT:
                returnedStatus = session.requestDormancy(true);
                break;
            default:
                throw new AdminServiceException("Unkown new dormancy status: " + newDormancyStatus);
            }

            // A false return from DFC is reported under its own key, separate from the failure key
            // used for a DfException.
            if (!returnedStatus) {
                throw new AdminServiceException("E_CHANGE_REPOSITORY_DORMANCY_STATUS_RETURNED_FALSE", exceptionMsgArgs);
            }

        } catch (DfException e) {
            throw new AdminServiceException("E_CHANGE_REPOSITORY_DORMANCY_STATUS_FAILED", e, exceptionMsgArgs);
        } finally {
            if (sessionManager != null && session != null) {
                sessionManager.release(session);
            }
        }
    }

    /**
     * One session manager serves all servers. Servers are changed one by one and the loop stops at
     * the first failure, while servers already changed keep their new status.
     */
    private void changeServersStatus(String repositoryName, List<String> serverList, NewDormancyStatus newDormancyStatus) throws AdminServiceException {

        IDfSessionManager sessionManager = null;
        try {
            sessionManager = DfcSessionManager.getSessionManager();
        } catch (ResourceLookupException e) {
            throw new AdminServiceException("E_CHANGE_DORMANCY_STATUS_FAILED", e);
        }

        for (String serverName : serverList) {
            changeServerStatus(repositoryName, serverName, newDormancyStatus, sessionManager);
        }
    }

    private void changeServerStatus(String repositoryName, String serverName, NewDormancyStatus newDormancyStatus, IDfSessionManager sessionManager)
            throws AdminServiceException {
        String newStatus = newDormancyStatusToString(newDormancyStatus);

        // A blank name is rejected before any session is opened. For the list ["s1", ""], server
        // s1 is changed before the empty entry throws.
        checkServerNameNotEmpty(serverName);

        Object[] exceptionMsgArgs = { repositoryName, serverName, newStatus };
        IDfSession session = null;
        try {
            // For repository "docbase" and server "srv1", the session name is "docbase.srv1". If
            // getSession fails, the method throws before the second try, so there is no session to
            // release.
            session = sessionManager.getSession(new StringBuilder(repositoryName).append(".").append(serverName).toString());
        } catch (DfServiceException e) {
            throw new AdminServiceException("E_CHANGE_SERVER_DORMANCY_STATUS_FAILED", e, exceptionMsgArgs);
        }

        try {

            boolean returnedStatus;
            switch (newDormancyStatus) {
            case ACTIVE:
                // Making a server active depends on its current status. A projected dormant server
                // is undone with projectActiveStatus, an already active server counts as success
                // with no call, and any other status goes through makeActive.
                DormantStatus currentStatus = session.checkDormantStatus(false);
                if (currentStatus == DormantStatus.PROJECTED_DORMANT) {
                    /*
                     * If the status is projected dormant, call projectActiveStatus().
                     */
                    returnedStatus = session.projectActiveStatus();
                } else if (currentStatus == DormantStatus.ACTIVE) {
                    /*
                     * If the current status is already active, it's okay
                     */
                    returnedStatus = true;
                } else {
                    returnedStatus = session.makeActive();
                }
                break;
            case DORMANT:
                returnedStatus = session.requestDormancy();
                break;
            case PROJECTED_DORMANT:
                returnedStatus = session.projectDormantStatus();
                break;
            default:
                throw new AdminServiceException("Unkown new dormancy status: " + newDormancyStatus);
            }

            // A false return becomes an exception carrying the repository, server and status text.
            if (!returnedStatus) {
                throw new AdminServiceException("E_CHANGE_SERVER_DORMANCY_STATUS_RETURNED_FALSE", exceptionMsgArgs);
            }
        } catch (DfException e) {
            throw new AdminServiceException("E_CHANGE_SERVER_DORMANCY_STATUS_FAILED", e, exceptionMsgArgs);
        } finally {
            if (sessionManager != null && session != null) {
                sessionManager.release(session);
            }
        }

    }

    /**
     * Gives the status text used in exception messages; PROJECTED_DORMANT maps to "PROJECTED
     * DORMANT" with a space.
     */
    private static String newDormancyStatusToString(NewDormancyStatus newDormancyStatus) throws AdminServiceException {
        String newStatus;
        switch (newDormancyStatus) {
        case ACTIVE:
            newStatus = "ACTIVE";
            break;
        case DORMANT:
            newStatus = "DORMANT";
            break;
        case PROJECTED_DORMANT:
            newStatus = "PROJECTED DORMANT";
            break;
        default:
            throw new AdminServiceException("Unkown new dormancy status: " + newDormancyStatus);
        }
        return newStatus;
    }

    private void checkServersNotNullWhenSpecifiedServers(ServerOptions serverOptions) throws AdminServiceException {
        // Only SPECIFIED_SERVERS requires a non-null, non-empty server list; other filters pass
        // without any check on the list.
        if (serverOptions.getServerFilter() == ServerFilter.SPECIFIED_SERVERS) {
            List<String> servers = serverOptions.getServers();
            if (servers == null || servers.isEmpty()) {
                AdminServiceException ase = new AdminServiceException("E_SERVERS_CANT_BE_NULL_WHEN_SPECIFIED_SERVERS",
                        "Server Filter");
                ase.setExceptionGroup(ExceptionGroup.INPUT);
                throw ase;
            }
        }

    }

    public static enum NewDormancyStatus {
        ACTIVE, DORMANT, PROJECTED_DORMANT
    }
}
