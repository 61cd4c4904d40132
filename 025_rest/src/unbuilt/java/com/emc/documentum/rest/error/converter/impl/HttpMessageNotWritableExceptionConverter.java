/*
 * Converts a failure to write a response body into a RestError: 406 when the cause is an
 * unacceptable media type, and 500 otherwise.
 */
package com.emc.documentum.rest.error.converter.impl;

import com.emc.documentum.rest.error.DetailFormatter;
import com.emc.documentum.rest.error.RestErrorBuilder;
import com.emc.documentum.rest.error.converter.RestErrorConverter;
import com.emc.documentum.rest.representation.RestError;

import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.web.HttpMediaTypeNotAcceptableException;

public final class HttpMessageNotWritableExceptionConverter implements RestErrorConverter {

    private final HttpMessageNotWritableException exception;

    public HttpMessageNotWritableExceptionConverter(HttpMessageNotWritableException ex) {
        exception = ex;
    }

    @Override
    public RestError convert() {
        // Holds the outer exception in both branches, so the builder and the details always
        // describe the write failure, not its cause.
        Exception ignore = exception;
        HttpStatus statusCode = HttpStatus.INTERNAL_SERVER_ERROR;
        String errorCode = "E_INTERNAL_SERVER_ERROR";
        // The 500 case carries no message arguments.
        Object[] args = new Object[0];
        if (exception.getCause() instanceof HttpMediaTypeNotAcceptableException) {
            HttpMediaTypeNotAcceptableException cause = (HttpMediaTypeNotAcceptableException) exception.getCause();
            statusCode = HttpStatus.NOT_ACCEPTABLE;
            errorCode = "E_NOT_ACCEPTABLE_MEDIA_TYPE";
            // The list of supported media types from the cause is passed as the only message
            // argument.
            args = new Object[]{cause.getSupportedMediaTypes()};
        }
        return new RestErrorBuilder(ignore)
                .status(statusCode.value())
                .code(errorCode)
                .args(args)
                .details(DetailFormatter.details(ignore))
                .build();
    }

}
