package com.emc.documentum.xml.dds.service.exception;

import com.emc.documentum.xml.dds.exception.DDSException;
/**
 * A service the request needs is not available in the application.
 */
public class ServiceNotAvailableException extends DDSException {

    private static final long serialVersionUID = 1L;

    public ServiceNotAvailableException(String message) {
        super(message);
    }

    public ServiceNotAvailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
