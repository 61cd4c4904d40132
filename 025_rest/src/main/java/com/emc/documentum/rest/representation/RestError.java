/*
 * A plain mutable holder for status, code, message and details, with a no-arg constructor and an
 * all-fields constructor. Unlike the model RestError, it has no id, and details is a single string
 * set directly, with no list behind it.
 */
package com.emc.documentum.rest.representation;

/**
 * The error shown by the representation builders (ErrorView).
 */
public class RestError {
    /**
     * A primitive int, so the no-arg constructor leaves status at 0.
     */
    private int status;
    private String code;
    private String message;
    private String details;

    public RestError() {
    }

    public RestError(int status, String code, String message, String details) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.details = details;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
