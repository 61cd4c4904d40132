/*
 * Converts a response-writing failure into a RestError. It reports 406 with
 * E_NOT_ACCEPTABLE_MEDIA_TYPE when the direct cause is HttpMediaTypeNotAcceptableException, and
 * 500 with E_INTERNAL_SERVER_ERROR otherwise.
 */
package com.emc.documentum.rest.error.converter.impl;

import com.emc.documentum.rest.error.RestErrorBuilder;
import com.emc.documentum.rest.error.converter.RestErrorConverter;
import com.emc.documentum.rest.error.http.impl.DetailFormatter;
import com.emc.documentum.rest.model.RestError;

import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.web.HttpMediaTypeNotAcceptableException;

/**
 * Contains HttpMessageNotWritableException specific fields and logic
 */
public final class HttpMessageNotWritableExceptionConverter implements RestErrorConverter {

    private final HttpMessageNotWritableException exception;

    public HttpMessageNotWritableExceptionConverter(HttpMessageNotWritableException ex) {
        this.exception = ex;
    }

    @Override
    public RestError convert() {
        // Despite its name, this always holds the wrapping exception itself, so the error and its
        // details describe the wrapper, not the cause.
        Exception rootCause = this.exception;
        HttpStatus statusCode = HttpStatus.INTERNAL_SERVER_ERROR;
        String errorCode = "E_INTERNAL_SERVER_ERROR";
        Object[] args = new Object[0];

        if (exception.getCause() instanceof HttpMediaTypeNotAcceptableException) {
            HttpMediaTypeNotAcceptableException cause = (HttpMediaTypeNotAcceptableException) exception.getCause();
            statusCode = HttpStatus.NOT_ACCEPTABLE;
            errorCode = "E_NOT_ACCEPTABLE_MEDIA_TYPE";
            // The supported media types are passed as one message argument. In the 500 case the
            // argument array stays empty.
            args = new Object[]{cause.getSupportedMediaTypes()};
        }

        return new RestErrorBuilder(rootCause).status(statusCode.value()).code(errorCode).args(args).details(DetailFormatter.details(rootCause)).build();
    }

}
