// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

public class DfRuntimeException extends RuntimeException {
    public DfRuntimeException() {
        super();
    }

    public DfRuntimeException(String message) {
        super(message);
    }

    public DfRuntimeException(Throwable cause) {
        super(cause);
    }

    public DfRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getMessageId() {
        return getCause() instanceof IDfException ? ((IDfException) getCause()).getMessageId() : null;
    }
}
