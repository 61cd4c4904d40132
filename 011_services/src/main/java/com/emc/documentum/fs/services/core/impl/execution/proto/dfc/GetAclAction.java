/*
 * Reads one repository ACL named by an AclIdentity and turns it into the service's Acl data
 * object. It validates the identity, takes a session from the shared DFC session manager, resolves
 * the domain, looks the ACL up, and logs the result with its duration. The inherited populate
 * copies the DFC ACL into the result. Lookup failures and DFC failures become
 * DfcOperationException with this class's error code.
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

public class GetAclAction extends AclAction implements IServiceAction<Acl, AclIdentity, DfcOperationException> {

    /*
     * (non-Javadoc)
     * 
     * @see com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction#execute(java.lang.Object)
     */
    @Override
    public Acl execute(AclIdentity parameter) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        IDfSessionManager sMgr = null;
        IDfSession session = null;
        // This stays null unless the ACL is found, so a missing ACL gives a null result instead of
        // an exception.
        Acl acl = null;
        try {
            sMgr = DfcSessionManager.getSessionManager();
            validate(parameter);

            session = sMgr.getSession(parameter.getRepositoryName());
            String domain = parameter.getDomain();
            // A null domain falls back to the session user's name, the same as in the delete
            // action.
            if (domain == null) {
                domain = session.getLoginInfo().getUser();
            }
            IDfACL dfAcl = session.getACL(domain, parameter.getName());
            if (dfAcl != null) {
                acl = new Acl();
                // populate fills the new Acl from the DFC ACL and is given the repository name
                // from the request.
                populate(acl, dfAcl, parameter.getRepositoryName());
            }

            DfsEventLogger.logDebugEvent("GetACLAction", DfsUtil.getEventData(EventData.State.SUCCESS), null,
                    DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(
                            startTime));
        } catch (ResourceLookupException e) {
            DfsEventLogger.logErrorEvent("GetACLAction", DfsUtil.getEventData(EventData.State.FAIL, e
                    .getMessage()), null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session),
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException(getActionError(),
                    e);
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent("GetACLAction", DfsUtil.getEventData(EventData.State.FAIL, e
                    .getMessage()), null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session),
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException(getActionError(),
                    e);
        } finally {
            // Only a session that was actually obtained is released. An earlier failure leaves
            // sMgr or session null.
            if (sMgr != null && session != null) {
                sMgr.release(session);
            }
        }
        return acl;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.emc.documentum.fs.services.core.impl.execution.proto.dfc.AclAction#getActionError()
     */
    @Override
    protected String getActionError() {
        // Used for both lookup failures and DFC failures in execute.
        return "E_ACL_GET_FAILED";
    }

}
