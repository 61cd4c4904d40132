/*
 * Fetches the principals named by an admin identity set and returns them as a PrincipalPackage.
 * The work runs through nested wrappers. A GetPrincipalAction built from the caller's options sits
 * innermost, inside an exception context that attaches the E_PRINCIPAL_GET_FAILED key. A payload
 * policy wraps that, and an outer adapter takes the identity set in and hands the package out.
 * Start, end and failure events are logged around the call, along with the elapsed time.
 */
package com.emc.documentum.fs.services.admin.impl;

import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentitySet;
import com.emc.documentum.fs.datamodel.admin.usermanagement.PrincipalPackage;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.admin.usermanagement.impl.execution.dfc.GetPrincipalAction;
import com.emc.documentum.fs.services.admin.usermanagement.impl.execution.transformation.AdminObjectIdentitySetToPrincipalPackagePayloadAdapter;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.payload.PayloadPolicy;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.CoreServiceExceptionContext;

/**
 * This class is a service implementation for user administration. It retrieves the principals identified by an
 * {@link AdminObjectIdentitySet} and delegates the processing to {@link GetPrincipalAction}.
 */
@DfsPojoService(targetNamespace = "http://admin.services.fs.documentum.emc.com/")
public class UserManagementService {

    public PrincipalPackage get(AdminObjectIdentitySet adminObjectIdentitySet, OperationOptions options) throws CoreServiceException {
        // The category is set before the first log call, so the events logged below are filed
        // under user management.
        DfsEventLogger.setEventCategory(DfsEventCategory.USER_MANAGEMENT);
        // The start event is logged with zero duration because timing only begins on the next
        // line.
        DfsEventLogger.logInfoEvent("GetUserOperation", DfsUtil.getEventData(EventData.State.START), 0L);
        long startTime = System.currentTimeMillis();
        
        try {
            PrincipalPackage principal = new AdminObjectIdentitySetToPrincipalPackagePayloadAdapter<CoreServiceException>(
                    new PayloadPolicy(new CoreServiceExceptionContext(new GetPrincipalAction(options), "E_PRINCIPAL_GET_FAILED")))
                    .execute(adminObjectIdentitySet);
            DfsEventLogger.logInfoEvent("GetUserOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
            return principal;
        } catch (CoreServiceException cse) {
            // Only CoreServiceException is caught here. It is logged with its message and
            // duration, then rethrown unchanged to the caller.
            DfsEventLogger.logErrorEvent("GetUserOperation", DfsUtil.getEventData(EventData.State.FAIL, cse.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw cse;
        }
        
    }
}
