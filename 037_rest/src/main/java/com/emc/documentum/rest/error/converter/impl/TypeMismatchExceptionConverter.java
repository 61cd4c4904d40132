/*
 * Converts a Spring TypeMismatchException into a RestError. When its direct cause is an
 * IllegalArgumentException, the result is 400 with E_INPUT_ILLEGAL_ARGUMENTS. Otherwise it is 500
 * with E_INTERNAL_SERVER_ERROR.
 */
package com.emc.documentum.rest.error.converter.impl;

import com.emc.documentum.rest.error.RestErrorBuilder;
import com.emc.documentum.rest.error.converter.RestErrorConverter;
import com.emc.documentum.rest.error.http.impl.DetailFormatter;
import com.emc.documentum.rest.model.RestError;

import org.springframework.beans.TypeMismatchException;
import org.springframework.http.HttpStatus;

/**
 * Contains TypeMismatchException specific fields and logic
 */
public final class TypeMismatchExceptionConverter implements RestErrorConverter {


    private final TypeMismatchException exception;

    public TypeMismatchExceptionConverter(TypeMismatchException ex) {
        this.exception = ex;
    }

    @Override
    public RestError convert() {
        // This local shadows the field. It is switched to the cause in the 400 case, so both the
        // builder and the details then describe the IllegalArgumentException and not the wrapper.
        Exception exception = this.exception;
        HttpStatus statusCode = HttpStatus.INTERNAL_SERVER_ERROR;
        String errorCode = "E_INTERNAL_SERVER_ERROR";

        if (this.exception.getCause() instanceof IllegalArgumentException) {
            exception = (IllegalArgumentException) this.exception.getCause();
            statusCode = HttpStatus.BAD_REQUEST;
            errorCode = "E_INPUT_ILLEGAL_ARGUMENTS";
        }

        return new RestErrorBuilder(exception).status(statusCode.value()).code(errorCode).details(DetailFormatter.details(exception)).build();
    }
}
