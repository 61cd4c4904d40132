/*
 * Checked exception for remote service failures that keeps its own chain of SerializableException
 * causes, which getCause returns in place of the inherited cause.
 */
package com.emc.documentum.xml.gwt.client.rpc;

/**
 * Exception thrown by remote services.
 */
@Deprecated
public class SerializableException extends Exception {

    private SerializableException cause;

    public SerializableException() {
    }

    public SerializableException(String message, SerializableException cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
