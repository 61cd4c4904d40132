package com.emc.documentum.xml.dds.operation.exception;


/**
 * An operation failed; thrown to the caller that asked the application to execute it.
 */
public class OperationFailedException extends OperationException {

    private static final long serialVersionUID = 1L;

    public OperationFailedException(String message) {
        super(message);
    }

    public OperationFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
