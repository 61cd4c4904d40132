/*
 * Unchecked exception for a query that fails to compile, built from either a message or an
 * underlying cause.
 */
package com.emc.documentum.xml.xproc.impl.api.xquery;

/**
 * A query could not be compiled.
 */
public class XQueryConfigurationException extends RuntimeException {

    public XQueryConfigurationException(String message) {
        super(message);
    }

    public XQueryConfigurationException(Throwable cause) {
        super(cause);
    }
}
