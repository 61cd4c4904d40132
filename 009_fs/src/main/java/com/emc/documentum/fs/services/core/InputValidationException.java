/*
 * Signals that input validation failed, carrying an error code, an optional cause and message
 * arguments. Each constructor hands its arguments unchanged to DfcOperationException, so messages
 * and codes come from that superclass.
 */
package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;

/**
 * Exception thrown when the input validation fails.
 */
public class InputValidationException extends DfcOperationException {

    public InputValidationException() {
        super();
    }

    public InputValidationException(String errorCode, Object... messageArgs) {
        super(errorCode, messageArgs);
    }

    public InputValidationException(String errorCode, Throwable cause,
            Object... messageArgs) {
        super(errorCode, cause, messageArgs);
    }

    /**
     * An empty argument array is passed so the code and cause reach the three-argument superclass
     * constructor with no message arguments.
     */
    public InputValidationException(String errorCode, Throwable cause) {
        super(errorCode, cause, new Object[0]);
    }

    public InputValidationException(Throwable cause) {
        super(cause);
    }

    public InputValidationException(String errorCode) {
        super(errorCode);
    }
}
