package com.emc.documentum.xml.dds.operation.exception;


/**
 * The user's session has timed out, so no user is known for the request.
 */
public class SessionTimeOutException extends OperationFailedException {

    private static final long serialVersionUID = 1L;

    public SessionTimeOutException(String message) {
        super(message);
    }

    public SessionTimeOutException(String message, Throwable cause) {
        super(message, cause);
    }
}
