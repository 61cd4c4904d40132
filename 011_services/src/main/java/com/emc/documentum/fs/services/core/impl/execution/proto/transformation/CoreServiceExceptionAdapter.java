/*
 * Turns any failure of a payload action into a CoreServiceException, so the wrapped action exposes
 * a single checked exception type.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.transformation;

import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

public class CoreServiceExceptionAdapter<O, I> implements IServiceAction<O, I, CoreServiceException> {
    private final IPayloadAction<O, I, ?> action;

    public CoreServiceExceptionAdapter(IPayloadAction<O, I, ? extends Exception> action) {
        this.action = action;
    }

    @Override
    public O execute(I parameter) throws CoreServiceException {
        try {
            return action.execute(parameter);
        } catch (Throwable e) {
            CoreServiceException result;
            // A ServiceException keeps its message id and arguments. Anything else, errors
            // included since Throwable is caught, is wrapped without them.
            if (e instanceof ServiceException) {
                result = new CoreServiceException(((ServiceException) e).getMessageId(), e, ((ServiceException) e).getMessageArgs());
            } else {
                result = new CoreServiceException(e);
            }

            // Copying the cause's stack trace makes the new exception point where the failure
            // happened, not at this adapter.
            result.setStackTrace(e.getStackTrace());

            throw result;
        }
    }
}
