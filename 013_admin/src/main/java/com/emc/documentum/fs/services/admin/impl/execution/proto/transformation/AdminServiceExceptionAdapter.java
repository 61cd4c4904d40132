package com.emc.documentum.fs.services.admin.impl.execution.proto.transformation;

import com.emc.documentum.fs.rt.IDfsException;
import com.emc.documentum.fs.services.admin.AdminServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

/**
 * This IServiceAction adapter converts (by catching) exceptions thrown by
 * another IServiceAction into {@link com.emc.documentum.fs.services.admin.AdminServiceException}.
 *
 * If the original exception is an {@link com.emc.documentum.fs.services.admin.AdminServiceException},
 * the exception is directly thrown; if the original exception is an {@link com.emc.documentum.fs.rt.IDfsException},
 * a new {@link com.emc.documentum.fs.services.admin.AdminServiceException} is created from the original exception's
 * message ID and arguments; otherwise, the original exception is wrapped in a new
 * {@link com.emc.documentum.fs.services.admin.AdminServiceException}.
 */
public class AdminServiceExceptionAdapter<O, I> implements IServiceAction<O, I, AdminServiceException> {

    /**
     * The wildcard exception type lets any action be wrapped, whatever it declares.
     */
    private final IServiceAction<O, I, ?> action;
    private final String errorCode;

    /**
     * @param action An IServiceAction which may throw exceptions to be converted into AdminServiceException.
     * @param errorCode If the action throws an exception other than {@link com.emc.documentum.fs.services.admin.AdminServiceException}
     *                  and {@link com.emc.documentum.fs.rt.IDfsException}, an {@link com.emc.documentum.fs.services.admin.AdminServiceException}
     *                  is created using this error code.
     */
    public AdminServiceExceptionAdapter(IServiceAction<O, I, ?> action, String errorCode) {
        this.action = action;
        this.errorCode = errorCode;
    }

    @Override
    public O execute(I parameter) throws AdminServiceException {
        try {
            return action.execute(parameter);
        } catch (Exception e) {
            AdminServiceException ase;
            if (e instanceof AdminServiceException) {
                // throw AdminServiceException directly
                ase = (AdminServiceException) e;
            } else {
                if (e instanceof IDfsException) {
                    // convert IDfsException into AdminServiceException
                    ase = new AdminServiceException(((IDfsException) e).getMessageId(), e, ((IDfsException) e).getMessageArgs());
                } else {
                    // wrap other exceptions in AdminServiceException with the specified error code
                    ase = new AdminServiceException(errorCode, e);
                }
                // Copies the cause's stack trace so the new exception points to where the failure
                // occurred, not to this adapter.
                ase.setStackTrace(e.getStackTrace());
            }

            throw ase;
        }
    }
}
