/*
 * Deletes one repository ACL named by an AclIdentity and returns no real value. It checks the
 * identity with the inherited validate, takes a session from the shared DFC session manager for
 * the named repository, finds the ACL by domain and name, destroys it if found, and logs the
 * outcome with its elapsed time. Lookup failures and DFC failures are both logged and rethrown as
 * DfcOperationException with this class's error code. The session goes back to the manager
 * whenever one was obtained.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfACL;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.acl.AclIdentity;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

import org.apache.commons.lang3.ObjectUtils;

public class DeleteAclAction extends AclAction implements IServiceAction<ObjectUtils.Null, AclIdentity, DfcOperationException> {

    /*
     * (non-Javadoc)
     * 
     * @see com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction#execute(java.lang.Object)
     */
    @Override
    public ObjectUtils.Null execute(AclIdentity parameter) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        IDfSessionManager sMgr = null;
        IDfSession session = null;
        try {
            sMgr = DfcSessionManager.getSessionManager();
            validate(parameter);

            session = sMgr.getSession(parameter.getRepositoryName());
            String domain = parameter.getDomain();
            // With no domain given, the ACL is looked up under the session user's name, so an
            // identity that names only the ACL resolves against the logged-in user.
            if (domain == null) {
                domain = session.getLoginInfo().getUser();
            }
            IDfACL dfAcl = session.getACL(domain, parameter.getName());
            // A missing ACL is not an error: nothing is destroyed and the success event is still
            // logged.
            if (dfAcl != null) {
                dfAcl.destroyACL(true);
            }

            DfsEventLogger.logDebugEvent("DeleteACLAction", DfsUtil.getEventData(EventData.State.SUCCESS), null,
                    DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(
                            startTime));
        } catch (ResourceLookupException e) {
            DfsEventLogger.logErrorEvent("DeleteACLAction", DfsUtil.getEventData(EventData.State.FAIL, e
                    .getMessage()), null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session),
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException(getActionError(),
                    e);
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent("DeleteACLAction", DfsUtil.getEventData(EventData.State.FAIL, e
                    .getMessage()), null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session),
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException(getActionError(),
                    e);
        } finally {
            // Both checks are needed because a failure in getSessionManager, validate or
            // getSession leaves one or both of them null.
            if (sMgr != null && session != null) {
                sMgr.release(session);
            }
        }
        // ObjectUtils.NULL takes the place of a void result, because the action interface needs a
        // return type.
        return ObjectUtils.NULL;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.emc.documentum.fs.services.core.impl.execution.proto.dfc.AclAction#getActionError()
     */
    @Override
    protected String getActionError() {
        // Both catch branches of execute use this code, so a lookup failure and a DFC failure
        // reach the caller under the same error.
        return "E_ACL_DELETE_FAILED";
    }

}
