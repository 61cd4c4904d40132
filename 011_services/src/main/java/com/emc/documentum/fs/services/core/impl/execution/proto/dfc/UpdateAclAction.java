/*
 * Replaces the permissions of an existing ACL with those of a given Acl and returns the saved
 * result. execute looks the ACL up by repository, domain and name through a session from
 * DfcSessionManager. It revokes the permits listed on it, fills in the new ones with populate from
 * AclAction, saves, and then populates a fresh Acl from the saved object. Lookup and repository
 * failures are logged and rethrown as a DfcOperationException carrying getActionError's code, and
 * the session is released whenever one was obtained.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfACL;
import com.documentum.fc.client.IDfPermit;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;
import com.emc.documentum.fs.datamodel.core.acl.Acl;
import com.emc.documentum.fs.datamodel.core.acl.AclIdentity;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

public class UpdateAclAction extends AclAction  implements
        IServiceAction<Acl, Acl, DfcOperationException> {

    @Override
    public Acl execute(Acl acl) throws DfcOperationException {
        long startTime = System.currentTimeMillis();

        IDfSessionManager manager = null;
        IDfSession session = null;
        Acl resultAcl = null;

        try {
            manager = DfcSessionManager.getSessionManager();
            AclIdentity id = acl.getIdentity();
            validate(id);

            session = manager.getSession(id.getRepositoryName());
            String domain = id.getDomain();
            // A null domain falls back to the session's login user as the ACL domain; an empty
            // string is kept as given.
            if (domain == null) {
                domain = session.getLoginInfo().getUser();
            }
            IDfACL dfAcl = session.getACL(domain, id.getName());
            // validateNull receives the not-found code and the ACL name for the case where the
            // lookup returns nothing.
            validateNull(dfAcl, "E_NOT_FOUND_ACL_OBJECT", id.getName());
            IDfList dfPermissions = dfAcl.getPermissions();
            if (dfPermissions != null) {
                //We have to remove all permissions before populate new ones from DataObject instance
                for (int i = 0; i < dfPermissions.getCount(); i++) {
                    IDfPermit dfPermit = (IDfPermit) dfPermissions.get(i);
                    dfAcl.revokePermit(dfPermit);
                }
            }
            populate(session, dfAcl, acl);

            // Saving happens before the result is built, so resultAcl is read from the object as
            // stored.
            dfAcl.save();
            resultAcl = new Acl();
            populate(resultAcl, dfAcl, id.getRepositoryName());

            DfsEventLogger.logDebugEvent("UpdateACLAction",
                    DfsUtil.getEventData(EventData.State.SUCCESS),
                            null,
                            DfsUtil.getSessionId(session),
                            DfsUtil.getRepositoryName(session),
                            DfsUtil.getDuration(startTime));
        } catch (ResourceLookupException re) {
            DfsEventLogger.logErrorEvent("UpdateACLAction", DfsUtil.getEventData(
                    EventData.State.FAIL, re.getMessage()), null, DfsUtil
                    .getSessionId(session), DfsUtil
                    .getRepositoryName(session), DfsUtil
                    .getDuration(startTime));
            // The caller sees the generic update-failure code, with the original exception kept as
            // the cause.
            throw new DfcOperationException(getActionError(), re, new Object[0]);
        } catch (DfException dfe) {
            DfsEventLogger.logErrorEvent("UpdateACLAction", DfsUtil.getEventData(
                    EventData.State.FAIL, dfe.getMessage()), null, DfsUtil
                    .getSessionId(session), DfsUtil
                    .getRepositoryName(session), DfsUtil
                    .getDuration(startTime));
            throw new DfcOperationException(getActionError(), dfe, new Object[0]);
        } finally{
            // Both checks are needed: manager stays null if getSessionManager failed, session
            // stays null if getSession failed, and in either case there is nothing to release.
            if (manager != null && session != null) {
                manager.release(session);
            }
        }
        return resultAcl;
    }

    @Override
    protected String getActionError() {
        return "E_ACL_UPDATE_FAILED";
    }
}
