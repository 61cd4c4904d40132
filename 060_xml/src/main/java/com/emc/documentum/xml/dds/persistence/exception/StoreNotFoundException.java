/*
 * A DDSException subtype, so handlers of DDSException also catch it. Both constructors pass
 * straight to the superclass, optionally with the cause.
 */
package com.emc.documentum.xml.dds.persistence.exception;

import com.emc.documentum.xml.dds.exception.DDSException;
/**
 * No store has the alias asked for.
 */
public class StoreNotFoundException extends DDSException {

    private static final long serialVersionUID = 1L;

    public StoreNotFoundException(String message) {
        super(message);
    }

    public StoreNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
