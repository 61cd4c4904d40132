package com.emc.documentum.xml.dds.application.exception;

import com.emc.documentum.xml.dds.exception.DDSException;

/**
 * An application could not be created from its bootstrap configuration.
 */
public class InitializationException extends DDSException {

    private static final long serialVersionUID = 1L;

    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
