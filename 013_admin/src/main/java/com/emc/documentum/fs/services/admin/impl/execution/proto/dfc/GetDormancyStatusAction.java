/*
 * Builds a RepositoryDormancyStatus for one repository by opening DFC sessions and reading each
 * session's dormant status. execute gets the session manager once and reads the repository's
 * status through a session named after the repository. Server statuses are read only when the
 * filter is SPECIFIED_SERVERS and server names are given; each server is read through a session
 * named repository.server. Each read opens and releases its own session. A DfException becomes an
 * AdminServiceException with E_GET_DORMANCY_STATUS_FAILED, and failures from the lookup or the
 * reads are logged as failed events before being rethrown.
 */
package com.emc.documentum.fs.services.admin.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.admin.virtualdeployment.RepositoryDormancyStatus;
import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerDormancyStatus;
import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerFilter;
import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerOptions;
import com.emc.documentum.fs.datamodel.core.query.DormancyStatus;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.admin.AdminServiceException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Action to execute the getDormancyStatus operation.
 * It retrieves and returns the dormancy status of the repository itself and servers if requested.
 */

public class GetDormancyStatusAction extends AbstractDormancyStatusAction<RepositoryDormancyStatus, ObjectUtils.Null, AdminServiceException> {

    /**
     * Repository whose status is read; it is also the prefix of every server session name.
     */
    private final String repositoryName;
    /**
     * Only the SPECIFIED_SERVERS filter with a non-empty server list adds server statuses to the
     * result.
     */
    private final ServerOptions serverOptions;

    public GetDormancyStatusAction(String repositoryName, ServerOptions serverOptions) {
        this.repositoryName = repositoryName;
        this.serverOptions = serverOptions;
    }

    @Override
    public RepositoryDormancyStatus execute(ObjectUtils.Null parameter) throws AdminServiceException {

        // Taken first so that every logged duration covers the whole call, including the session
        // manager lookup.
        long startTime = System.currentTimeMillis();

        // Runs outside both try blocks, so an exception thrown here skips the failure logging
        // below.
        checkParametersNotNull(repositoryName, serverOptions);

        IDfSessionManager sessionManager = null;
        try {
            sessionManager = DfcSessionManager.getSessionManager();
        } catch (ResourceLookupException e) {
            // A failed lookup is wrapped with the same error code the status reads use, logged as
            // a failed event and rethrown, so no status is read.
            AdminServiceException ase = new AdminServiceException("E_GET_DORMANCY_STATUS_FAILED", e);
            DfsEventLogger.logErrorEvent("GetDormancyStatusAction", DfsUtil.getEventData(EventData.State.FAIL, ase
                    .getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw ase;
        }

        try {
            // The result is filled in step by step and returned only after every requested read
            // has succeeded.
            RepositoryDormancyStatus repositoryDormancyStatus = new RepositoryDormancyStatus();
            repositoryDormancyStatus.setRepositoryName(repositoryName);

            // repository dormancy status
            repositoryDormancyStatus.setRepositoryStatus(getRepositoryStatus(repositoryName, sessionManager));

            // server dormancy status
            if(ServerFilter.SPECIFIED_SERVERS.equals(serverOptions.getServerFilter())) {
                // Servers are read in list order. The first failing server stops the loop, and the
                // exception leaves execute, so no partial result is returned.
                List<String> serverNames = serverOptions.getServers();
                // A null or empty list leaves the server statuses unset even when the filter is
                // SPECIFIED_SERVERS.
                if(serverNames != null && !serverNames.isEmpty()) {
                    List<ServerDormancyStatus> serverStatuses = new ArrayList<ServerDormancyStatus>();
                    for (String serverName : serverNames) {
                        serverStatuses.add(new ServerDormancyStatus(serverName, getServerStatus(repositoryName, serverName, sessionManager)));
                    }
                    repositoryDormancyStatus.setServerStatuses(serverStatuses);
                }
            }

            DfsEventLogger.logDebugEvent("GetDormancyStatusAction", DfsUtil.getEventData(EventData.State.SUCCESS),
                    DfsUtil.getDuration(startTime));

            return repositoryDormancyStatus;

        } catch (AdminServiceException e) {

            // Only AdminServiceException is logged here; any other exception from the reads passes
            // through without a failure event.
            DfsEventLogger.logErrorEvent("GetDormancyStatusAction", DfsUtil.getEventData(EventData.State.FAIL, e
                    .getMessage()), null, null, null, DfsUtil.getDuration(startTime));

            throw e;
        }
    }


    // get dormancy status of the repository
    private DormancyStatus getRepositoryStatus(String repositoryName, IDfSessionManager sessionManager) throws AdminServiceException {
        IDfSession session = null;
        try {
            // Unlike the server reads, this session is named by the repository alone, and the
            // status call passes true instead of false.
            session = sessionManager.getSession(repositoryName);
            return DormancyStatus.fromString(session.checkDormantStatus(true).getStatus());
        } catch (DfException e) {
            throw new AdminServiceException("E_GET_DORMANCY_STATUS_FAILED", e);
        } finally {
            // session stays null when getSession throws, so release runs only for a session that
            // was actually obtained.
            if (sessionManager != null && session != null) {
                sessionManager.release(session);
            }
        }
    }

    // get dormancy status of a server
    private DormancyStatus getServerStatus(String repositoryName, String serverName, IDfSessionManager sessionManager) throws AdminServiceException {
        // The inherited name check runs before any session is opened for this server.
        checkServerNameNotEmpty(serverName);

        IDfSession session = null;
        try {
            // For repository repo1 and server srv1, the session name is repo1.srv1.
            String sessionName = repositoryName + "." + serverName;
            session = sessionManager.getSession(sessionName);
            return DormancyStatus.fromString(session.checkDormantStatus(false).getStatus());
        } catch (DfException e) {
            throw new AdminServiceException("E_GET_DORMANCY_STATUS_FAILED", e);
        } finally {
            if (sessionManager != null && session != null) {
                sessionManager.release(session);
            }
        }
    }

}
