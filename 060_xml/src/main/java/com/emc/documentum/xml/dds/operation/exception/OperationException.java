/*
 * Base of the operation exceptions: a DDSException that keeps a message and, optionally, the cause
 * that made the operation fail.
 */
package com.emc.documentum.xml.dds.operation.exception;

import com.emc.documentum.xml.dds.exception.DDSException;
/**
 * An operation could not be carried out.
 */
public class OperationException extends DDSException {

    private static final long serialVersionUID = 1L;

    public OperationException(String message) {
        super(message);
    }

    public OperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
