/*
 * Runtime exception for service model failures, which passes an error key and message arguments to
 * its superclass.
 */
package com.emc.documentum.fs.rt.impl.servicemodel;

import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;

public class ServiceModelException extends ServiceInvocationRuntimeException {
    public ServiceModelException(String errorKey, Object... messageArgs) {
        super(errorKey, messageArgs);
    }

    /**
     * The superclass takes the error code before the cause.
     */
    public ServiceModelException(Throwable cause, String errorCode, Object... messageArgs) {
        super(errorCode, cause, messageArgs);
    }
}
