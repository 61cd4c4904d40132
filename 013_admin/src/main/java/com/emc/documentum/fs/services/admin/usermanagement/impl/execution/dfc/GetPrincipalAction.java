/*
 * Fetches one user or group from the repository for an admin identity and returns it as a
 * Principal. execute validates the identity and loads the persistent object with a session
 * resolved from that identity. It then opens a second session on the named repository, so that the
 * inherited getPrincipal can pick the user, group or custom-subtype adapter. Each session is
 * released once, and any DfcOperationException is logged and rethrown under the principal-fetch
 * error code.
 */
package com.emc.documentum.fs.services.admin.usermanagement.impl.execution.dfc;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentity;
import com.emc.documentum.fs.datamodel.admin.usermanagement.Principal;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.admin.impl.execution.utils.AdminUtils;
import com.emc.documentum.fs.services.admin.usermanagement.impl.execution.utils.UserUtils;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

/**
 * This class implements the getPrincipal operation.  The
 * GetPrincipalAction specifically, will retrieve an instance of the
 * Principal identified by the input object identity.
 *
 */
public class GetPrincipalAction extends OperationAction implements IServiceAction<Principal, AdminObjectIdentity, DfcOperationException> {

    public GetPrincipalAction(OperationOptions options) {
        super(options);
    }

    public Principal execute(AdminObjectIdentity principalIdentity) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        Principal principal
                = null;
        // This check runs before the try, so anything it throws is neither logged nor wrapped by
        // the catch below.
        UserUtils.validate(principalIdentity);

        IDfSession repositorySession =
                null;
        try {

            ObjectIdentity objectIdentity
                    = AdminUtils.getObjectIdentity(principalIdentity);

            // Get the docbase session
            repositorySession =
                    GetIdUtil.getSession(objectIdentity);

            // Get the persistent object
            IDfPersistentObject persistentObject = GetIdUtil.getPersistentObject(objectIdentity, repositorySession);

            // Release the docbase session
            GetIdUtil.releaseSession(repositorySession);
            // Clearing the reference keeps the finally block from releasing this first session a
            // second time. An error after this point is logged with a null session.
            repositorySession = null;
            UserUtils.validate(
                    persistentObject);

            // Get the docbase session
            repositorySession =
                    GetIdUtil.getSession(principalIdentity.getRepositoryName());

            // Convert the persistent object into a principal
            principal = this.getPrincipal(persistentObject, repositorySession);
            // The returned principal carries the caller's identity object, not one derived from
            // the fetched object.
            principal.setIdentity(
                    principalIdentity);
            DfsEventLogger.logDebugEvent(
                    "GetUserAction",
                    DfsUtil.getEventData(EventData.State.SUCCESS),
                    DfsUtil.getDuration(startTime));
        } catch (DfcOperationException de) {
            DfsEventLogger.logErrorEvent(
                    "GetUserAction",
                    DfsUtil.getEventData(EventData.State.FAIL, de.getMessage()),
                    null,
                    DfsUtil.getSessionId(repositorySession),
                    DfsUtil.getRepositoryName(repositorySession),
                    DfsUtil.getDuration(startTime));
            // The original exception is kept as the cause, and the identity's string form fills
            // the message arguments.
            throw new DfcOperationException("E_PRINCIPAL_FETCH_FAILED",
                    de,
                    new Object[]{principalIdentity.toString()});
        } finally {
            // The session is non-null here only if the second session was opened, or if the first
            // lookup failed before its release.
            if (repositorySession != null) {
                GetIdUtil.releaseSession(repositorySession);
            }
        }
        return principal;
    }
}
