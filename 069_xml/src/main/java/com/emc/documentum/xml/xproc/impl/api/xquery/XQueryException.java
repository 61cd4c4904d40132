package com.emc.documentum.xml.xproc.impl.api.xquery;

/**
 * A query could not be evaluated.
 */
public class XQueryException extends RuntimeException {

    public XQueryException(String message) {
        super(message);
    }

    public XQueryException(Throwable cause) {
        super(cause);
    }
}
