/*
 * Checked error type for the DFC actions. Every constructor passes straight to
 * CoreServiceException with an error code, an optional cause and optional message arguments.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.emc.documentum.fs.services.core.CoreServiceException;

public class DfcOperationException extends CoreServiceException {

    public DfcOperationException() {
        super();
    }

    public DfcOperationException(String errorCode) {
        super(errorCode);
    }

    public DfcOperationException(String errorCode, Object... messageArgs) {
        super(errorCode, messageArgs);
    }

    /**
     * A Throwable as the second argument selects this constructor, so it becomes the cause and not
     * a message argument.
     */
    public DfcOperationException(String errorCode, Throwable cause, Object... messageArgs) {
        super(errorCode, cause, messageArgs);
    }

    public DfcOperationException(Throwable cause) {
        super(cause);
    }
}
