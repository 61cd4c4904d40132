package com.emc.documentum.xml.dds.uri.exception;

import com.emc.documentum.xml.dds.exception.DDSException;
/**
 * A URI is malformed or cannot be resolved to a node of a store.
 */
public class DDSURIException extends DDSException {

    private static final long serialVersionUID = 1L;

    public DDSURIException(String message) {
        super(message);
    }

    public DDSURIException(String message, Throwable cause) {
        super(message, cause);
    }
}
