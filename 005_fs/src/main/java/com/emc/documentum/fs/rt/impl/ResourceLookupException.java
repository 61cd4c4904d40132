/*
 * Gives resource-lookup failures their own type under ServiceFrameworkException, and every
 * constructor passes its error code, cause and message arguments unchanged to the matching
 * superclass constructor.
 */
package com.emc.documentum.fs.rt.impl;

public class ResourceLookupException extends ServiceFrameworkException {
    public ResourceLookupException(String errorCode, Object... messageArgs) {
        super(errorCode, messageArgs);
    }

    public ResourceLookupException(String errorCode, Throwable cause, Object... messageArgs) {
        super(errorCode, cause, messageArgs);
    }

    public ResourceLookupException(String errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public ResourceLookupException(Throwable cause) {
        super(cause);
    }

    public ResourceLookupException(String errorCode) {
        super(errorCode);
    }   
}
