/*
 * Wraps any failure of a service action in a CoreServiceException. The exception carries the error
 * code fixed at construction and the input being processed.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.transformation;

import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

public class CoreServiceExceptionContext<O, I> implements IServiceAction<O, I, CoreServiceException> {
    private final IServiceAction<O, I, ?> action;

    private final String errorCode;

    public CoreServiceExceptionContext(IServiceAction<O, I, ?> action, String errorCode) {
        this.action = action;
        this.errorCode = errorCode;
    }

    @Override
    public O execute(I parameter) throws CoreServiceException {
        try {
            return action.execute(parameter);
        } catch (Throwable e) {
            // Throwable is caught, so errors are wrapped too, with the original kept as the cause.
            throw new CoreServiceException(errorCode, e, parameter);
        }
    }
}
