/*
 * Base checked exception offering the three usual Throwable constructor forms; subclasses such as
 * InitializationException pass message and cause through.
 */
package com.emc.documentum.xml.dds.exception;

/**
 * Base of the application's checked exceptions.
 */
public class DDSException extends Exception {

    private static final long serialVersionUID = 1L;

    public DDSException(String message) {
        super(message);
    }

    public DDSException(String message, Throwable cause) {
        super(message, cause);
    }

    public DDSException(Throwable cause) {
        super(cause);
    }
}
