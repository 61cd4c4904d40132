/*
 * Runtime framework exception built on DfsRuntimeException, and each constructor forwards its
 * arguments to the superclass constructor of the same shape.
 */
package com.emc.documentum.fs.rt.impl;

import com.emc.documentum.fs.rt.DfsRuntimeException;

public class ServiceFrameworkRuntimeException extends DfsRuntimeException {
    /**
     * There is no (errorCode, cause) form, so such a call binds to the varargs constructor below
     * with an empty messageArgs array.
     */
    public ServiceFrameworkRuntimeException() {
        super();
    }

    public ServiceFrameworkRuntimeException(String errorCode, Object... messageArgs) {
        super(errorCode, messageArgs);
    }

    public ServiceFrameworkRuntimeException(String errorCode, Throwable cause, Object... messageArgs) {
        super(errorCode, cause, messageArgs);
    }

    public ServiceFrameworkRuntimeException(Throwable cause) {
        super(cause);
    }

    public ServiceFrameworkRuntimeException(String errorCode) {
        super(errorCode);
    }
}
