/*
 * Converts a Spring type-conversion failure into a RestError: a 400 error when the cause is an
 * IllegalArgumentException, and a 500 error otherwise.
 */
package com.emc.documentum.rest.error.converter.impl;

import com.emc.documentum.rest.error.DetailFormatter;
import com.emc.documentum.rest.error.RestErrorBuilder;
import com.emc.documentum.rest.error.converter.RestErrorConverter;
import com.emc.documentum.rest.representation.RestError;

import org.springframework.beans.TypeMismatchException;
import org.springframework.http.HttpStatus;

public final class TypeMismatchExceptionConverter implements RestErrorConverter {

    private final TypeMismatchException exception;

    public TypeMismatchExceptionConverter(TypeMismatchException ex) {
        exception = ex;
    }

    @Override
    public RestError convert() {
        // Starts as the mismatch itself and is replaced by the cause when that cause is an
        // IllegalArgumentException, so the builder and the details then describe the cause.
        Exception ignore = exception;
        HttpStatus statusCode = HttpStatus.INTERNAL_SERVER_ERROR;
        String errorCode = "E_INTERNAL_SERVER_ERROR";
        if (exception.getCause() instanceof IllegalArgumentException) {
            ignore = (Exception) exception.getCause();
            statusCode = HttpStatus.BAD_REQUEST;
            errorCode = "E_INPUT_ILLEGAL_ARGUMENTS";
        }
        return new RestErrorBuilder(ignore)
                .status(statusCode.value())
                .code(errorCode)
                .details(DetailFormatter.details(ignore))
                .build();
    }

}
