package com.emc.documentum.xml.dds.operation.exception;


/**
 * A store session could not roll back its changes.
 */
public class RollbackFailedException extends OperationException {

    private static final long serialVersionUID = 1L;

    public RollbackFailedException(String message) {
        super(message);
    }

    public RollbackFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
