/*
 * Disassembles one assembled object named by an ObjectIdentity. It opens a session through
 * GetIdUtil, fetches the object, calls disassemble on it, and logs success or failure with the
 * elapsed time. A DFC failure is logged and rethrown as DfcOperationException with the identity as
 * a message argument. The session is released on every path out of the try.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

import org.apache.commons.lang3.ObjectUtils;

public class DisassemblyAction implements IPayloadAction<ObjectUtils.Null, ObjectIdentity, DfcOperationException> {

    private OperationOptions options;
    
    public DisassemblyAction(OperationOptions opts) {
        options = opts;
    }

    /*
     * (non-Javadoc)
     * @see com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction#execute(java.lang.Object)
     */
    @Override
    public ObjectUtils.Null execute(ObjectIdentity associate) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        IDfSession session = null;
        try {
            session = GetIdUtil.getSession(associate);
            // The cast expects a sysobject. Any other persistent object fails here with a
            // ClassCastException, which is neither logged nor wrapped.
            IDfSysObject assembly = (IDfSysObject) GetIdUtil.getPersistentObject(associate, session);
            assembly.disassemble();

            DfsEventLogger.logDebugEvent("DisassemblyAction", DfsUtil.getEventData(EventData.State.SUCCESS), null,
                    DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil
                            .getDuration(startTime));
            return ObjectUtils.NULL;
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent("DisassemblyAction", DfsUtil.getEventData(EventData.State.FAIL, e
                    .getMessage()), null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session),
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException(
                    "E_COULDNOT_DISASSEMBLE_OBJECT", e, associate);
        } finally {
            // This also runs after the return above, so a successful call gives its session back
            // too.
            GetIdUtil.releaseSession(session);
        }
    }
}
