package com.emc.documentum.xml.dds.operation.exception;


/**
 * A store session could not commit its changes.
 */
public class CommitFailedException extends OperationException {

    private static final long serialVersionUID = 1L;

    public CommitFailedException(String message) {
        super(message);
    }

    public CommitFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
