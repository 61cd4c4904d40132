/*
 * Builds a RestError from an exception, using a status, error code and message arguments chosen by
 * the caller.
 */
package com.emc.documentum.rest.error.converter.impl;

import com.emc.documentum.rest.error.RestErrorBuilder;
import com.emc.documentum.rest.error.converter.RestErrorConverter;
import com.emc.documentum.rest.error.http.impl.DetailFormatter;
import com.emc.documentum.rest.model.RestError;

import org.springframework.http.HttpStatus;

public final class GenericExceptionConverter implements RestErrorConverter {

    private final Exception exception;
    private final HttpStatus status;
    private final String errorCode;
    private final Object[] args;

    public GenericExceptionConverter(Exception ex, HttpStatus status, String errorCode, Object... args) {
        this.exception = ex;
        this.status = status;
        this.errorCode = errorCode;
        this.args = args;
    }

    @Override
    public RestError convert() {
        // The args array is passed through unchanged for the error message. Details always come
        // from the given exception.
        return new RestErrorBuilder(exception).status(status.value()).code(errorCode).args(args).details(DetailFormatter.details(exception)).build();
    }
}
