/*
 * Reports whether a repository object is checked out and, if so, by whom. It opens a session
 * through GetIdUtil and loads the object as a sysobject. It then fills a CheckoutInfo with the
 * lock state, a fresh identity and the lock owner, and logs the elapsed time. DFC failures are
 * logged and rethrown as DfcOperationException, and the session is released on every path out of
 * the try.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.CheckoutInfo;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

public class GetCheckoutInfoAction implements IServiceAction<CheckoutInfo, ObjectIdentity, DfcOperationException> {

    /*
     * (non-Javadoc)
     * 
     * @see com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction#execute(java.lang.Object)
     */
    @Override
    public CheckoutInfo execute(ObjectIdentity parameter) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        IDfSession session = GetIdUtil.getSession(parameter);
        try {
            // The cast expects a sysobject. Any other persistent object fails here with a
            // ClassCastException, which the DfException handler does not catch.
            IDfSysObject sysObj = (IDfSysObject) GetIdUtil.getPersistentObject(parameter, session);
            CheckoutInfo checkoutInfo = new CheckoutInfo();
            checkoutInfo.setCheckedOut(sysObj.isCheckedOut());
            ObjectId objectId = new ObjectId(sysObj.getObjectId().getId());
            // The identity is rebuilt from the object's own id and the repository name from the
            // request. A caller who named the object some other way therefore gets its object id
            // back.
            checkoutInfo.setIdentity(new ObjectIdentity(objectId, parameter.getRepositoryName()));
            // The user name is set only for a checked-out object. Example: an unlocked document
            // gives checkedOut false and a null user name.
            checkoutInfo.setUserName(checkoutInfo.isCheckedOut() ? sysObj.getLockOwner() : null);

            DfsEventLogger.logDebugEvent("GetCheckoutInfoAction",
                    DfsUtil.getEventData(EventData.State.SUCCESS), null, DfsUtil
                            .getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil
                            .getDuration(
                                    startTime));

            return checkoutInfo;
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent("GetCheckoutInfoAction", DfsUtil.getEventData(EventData.State.FAIL, e
                    .getMessage()), null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session),
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException(
                    "E_COULD_NOT_RETRIEVE_CHECKOUT_INFO",
                    e);
        } finally {
            GetIdUtil.releaseSession(session);
        }
    }

}
