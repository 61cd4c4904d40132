/*
 * Wraps an exception, together with a caller-chosen HTTP status, error code and message arguments,
 * into a RestError.
 */
package com.emc.documentum.rest.error.converter.impl;

import com.emc.documentum.rest.error.DetailFormatter;
import com.emc.documentum.rest.error.RestErrorBuilder;
import com.emc.documentum.rest.error.converter.RestErrorConverter;
import com.emc.documentum.rest.representation.RestError;

import org.springframework.http.HttpStatus;

public final class GenericExceptionConverter implements RestErrorConverter {

    private final Exception exception;
    private final HttpStatus status;
    private final String errorCode;
    private final Object[] args;

    /**
     * status must not be null, since convert calls status.value(). When the caller passes no extra
     * arguments, args is an empty array.
     */
    public GenericExceptionConverter(Exception ex, HttpStatus status, String errorCode, Object... args) {
        exception = ex;
        this.status = status;
        this.errorCode = errorCode;
        this.args = args;
    }

    @Override
    public RestError convert() {
        return new RestErrorBuilder(exception)
                .status(status.value())
                .code(errorCode)
                .args(args)
                .details(DetailFormatter.details(exception))
                .build();
    }

}
