/*
 * Framework exception built on DfsException, whose five constructors cover combinations of error
 * code, cause and message arguments and forward each straight to the DfsException constructor of
 * the same shape.
 */
package com.emc.documentum.fs.rt.impl;

import com.emc.documentum.fs.rt.DfsException;

public class ServiceFrameworkException extends DfsException {
    /**
     * A call with only an error code binds to the single-String constructor, not this varargs one.
     */
    public ServiceFrameworkException(String errorCode, Object... messageArgs) {
        super(errorCode, messageArgs);
    }

    public ServiceFrameworkException(String errorCode, Throwable cause, Object... messageArgs) {
        super(errorCode, cause, messageArgs);
    }

    public ServiceFrameworkException(String errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public ServiceFrameworkException(Throwable cause) {
        super(cause);
    }

    public ServiceFrameworkException(String errorCode) {
        super(errorCode);
    }
}
