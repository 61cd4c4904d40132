/*
 * Derives from OperationFailedException, so handlers of that type catch it. Both constructors pass
 * the message, and optionally the cause, straight to the superclass.
 */
package com.emc.documentum.xml.dds.persistence.exception;

import com.emc.documentum.xml.dds.operation.exception.OperationFailedException;
/**
 * No user has the id asked for.
 */
public class UserNotFoundException extends OperationFailedException {

    private static final long serialVersionUID = 1L;

    public UserNotFoundException(String message) {
        super(message);
    }

    public UserNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
