package com.emc.documentum.fs.services.admin.impl;

import com.emc.documentum.fs.datamodel.admin.virtualdeployment.RepositoryDormancyStatus;
import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerFilter;
import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerOptions;
import com.emc.documentum.fs.rt.ExceptionGroup;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.admin.AdminServiceException;
import com.emc.documentum.fs.services.admin.impl.execution.proto.dfc.ChangeDormancyStatusAction;
import com.emc.documentum.fs.services.admin.impl.execution.proto.dfc.GetDormancyStatusAction;
import com.emc.documentum.fs.services.admin.impl.execution.proto.transformation.AdminServiceExceptionAdapter;

/**
 * This class provides DFS services to perform actions related to repositories and servers deployed in virtual mode.
 */
@DfsPojoService(targetNamespace = "http://admin.services.fs.documentum.emc.com/")
public class VirtualDeploymentService {

    /**
     * Retrieves the dormancy status of the specified repository or server.
     * 
     * @param repositoryName name of the repository, which is part of the target specification. Cannot be null.
     * @param serverOptions parameters that define the target of the get dormancy status. Cannot be null.
     * @return dormancy status of the repository or servers requested.
     * @throws AdminServiceException
     */
    public RepositoryDormancyStatus getDormancyStatus(String repositoryName, ServerOptions serverOptions) throws AdminServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.CONTEXT_REGISTRY);
        DfsEventLogger.logInfoEvent("GetDormancyStatusOperation", DfsUtil.getEventData(EventData.State.START), 0);
        // The clock starts after the START event, so the reported durations leave out that
        // logging.
        long startTime = System.currentTimeMillis();

        try {
            RepositoryDormancyStatus repositoryDormancyStatus = new AdminServiceExceptionAdapter<>(
                    new GetDormancyStatusAction(repositoryName, serverOptions), "E_GET_DORMANCY_STATUS_FAILED").execute(null);
            DfsEventLogger.logInfoEvent("GetDormancyStatusOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
            return repositoryDormancyStatus;
        } catch (AdminServiceException ase) {
            // Failures are logged under this operation's name and then rethrown. The action has
            // already logged its own FAIL event, so one failure produces two error entries.
            DfsEventLogger.logErrorEvent("GetDormancyStatusOperation", DfsUtil.getEventData(EventData.State.FAIL, ase.getMessage()), null, null, null, DfsUtil
                    .getDuration(startTime));
            throw ase;
        }
    }

    /**
     * Set the dormancy status of the specified servers to active status (i.e. change from dormant, or projected dormant to active)
     * 
     * @param repositoryName name of the repository, which is part of the target specification. Cannot be null.
     * @param serverOptions parameters that define the target of the change dormancy status. Cannot be null.
     * @throws AdminServiceException
     */
    public void makeActive(String repositoryName, ServerOptions serverOptions) throws AdminServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.CONTEXT_REGISTRY);
        DfsEventLogger.logInfoEvent("MakeActiveOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();

        try {
            // For individual servers, the action first reads the current status. A
            // projected-dormant server is reverted, and an already active server counts as
            // success.
            new AdminServiceExceptionAdapter<>(new ChangeDormancyStatusAction(
                    repositoryName, serverOptions, ChangeDormancyStatusAction.NewDormancyStatus.ACTIVE),
                    "E_CHANGE_DORMANCY_STATUS_FAILED").execute(null);
            DfsEventLogger.logInfoEvent("MakeActiveOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
        } catch (AdminServiceException ase) {
            DfsEventLogger.logErrorEvent("MakeActiveOperation", DfsUtil.getEventData(EventData.State.FAIL, ase.getMessage()), null, null, null, DfsUtil
                    .getDuration(startTime));
            throw ase;
        }
    }

    /**
     * Set the dormancy status of the specified servers to dormant (i.e. change from active, or projected dormant to dormant)
     * 
     * @param repositoryName name of the repository, which is part of the target specification. Cannot be null.
     * @param serverOptions parameters that define the target of the change dormancy status. Cannot be null.
     * @throws AdminServiceException
     */
    public void makeDormant(String repositoryName, ServerOptions serverOptions) throws AdminServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.CONTEXT_REGISTRY);
        DfsEventLogger.logInfoEvent("MakeDormantOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();

        try {
            new AdminServiceExceptionAdapter<>(new ChangeDormancyStatusAction(
                    repositoryName, serverOptions, ChangeDormancyStatusAction.NewDormancyStatus.DORMANT),
                    "E_CHANGE_DORMANCY_STATUS_FAILED").execute(null);
            DfsEventLogger.logInfoEvent("MakeDormantOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
        } catch (AdminServiceException ase) {
            DfsEventLogger.logErrorEvent("MakeDormantOperation", DfsUtil.getEventData(EventData.State.FAIL, ase.getMessage()), null, null, null, DfsUtil
                    .getDuration(startTime));
            throw ase;
        }
    }

    /**
     * Set the dormancy status of the specified servers to projected dormant (i.e. change from active, or dormant to projected dormant).
     * Projecting the dormancy of a whole repository is not supported.
     * 
     * @param repositoryName name of the repository, which is part of the target specification. Cannot be null.
     * @param serverOptions parameters that define the target of the change dormancy status. Cannot be null.
     * @throws AdminServiceException
     */
    public void projectDormant(String repositoryName, ServerOptions serverOptions) throws AdminServiceException {
        // This method's event name has no "Operation" suffix, unlike the other methods. Log
        // filters must use it exactly as written.
        DfsEventLogger.setEventCategory(DfsEventCategory.CONTEXT_REGISTRY);
        DfsEventLogger.logInfoEvent("ProjectDormant", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();

        // This check runs before the action's own parameter checks, so serverOptions is read
        // directly here and must be non-null, as the javadoc requires. A REPOSITORY target is
        // rejected before any session is opened.
        if (serverOptions.getServerFilter() == ServerFilter.REPOSITORY) {
            AdminServiceException ase = new AdminServiceException("E_PROJECT_REPOSITORY_DORMANT_UNSUPPORTED");
            // Marks the rejection as a caller input error rather than a server failure.
            ase.setExceptionGroup(ExceptionGroup.INPUT);
            DfsEventLogger.logErrorEvent("ProjectDormant", DfsUtil.getEventData(EventData.State.FAIL, ase.getMessage()), null, null, null, DfsUtil
                    .getDuration(startTime));
            // This throw is outside the try block below, so the FAIL event is logged just above
            // instead.
            throw ase;
        }

        try {
            new AdminServiceExceptionAdapter<>(new ChangeDormancyStatusAction(
                    repositoryName, serverOptions, ChangeDormancyStatusAction.NewDormancyStatus.PROJECTED_DORMANT),
                    "E_CHANGE_DORMANCY_STATUS_FAILED").execute(null);
            DfsEventLogger.logInfoEvent("ProjectDormant", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
        } catch (AdminServiceException ase) {
            DfsEventLogger.logErrorEvent("ProjectDormant", DfsUtil.getEventData(EventData.State.FAIL, ase.getMessage()), null, null, null, DfsUtil
                    .getDuration(startTime));
            throw ase;
        }
    }

}
