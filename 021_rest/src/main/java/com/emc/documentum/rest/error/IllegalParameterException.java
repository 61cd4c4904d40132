/*
 * Unchecked exception that records which parameter was rejected and the value it was given, so a
 * handler can report both. Each constructor stores the parameter name and value unchanged, and
 * they differ only in whether a message and cause are passed up to IllegalArgumentException.
 */
package com.emc.documentum.rest.error;

/***
 * Throw on provided parameter is illegal.
 *
 */
public class IllegalParameterException extends IllegalArgumentException {
    private final String parameter;
    private final String value;

    public IllegalParameterException(String msg, Throwable cause, String parameter, String value) {
        super(msg, cause);
        this.parameter = parameter;
        this.value = value;
    }

    public IllegalParameterException(Throwable cause, String parameter, String value) {
        super(cause);
        this.parameter = parameter;
        this.value = value;
    }

    /**
     * With no message or cause, getMessage() returns null, so callers reporting this error need
     * getParameter() and getValue().
     */
    public IllegalParameterException(String parameter, String value) {
        this.parameter = parameter;
        this.value = value;
    }


    public String getParameter() {
        return parameter;
    }

    public String getValue() {
        return value;
    }
}
