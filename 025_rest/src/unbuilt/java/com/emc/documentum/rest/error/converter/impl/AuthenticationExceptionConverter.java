/*
 * Turns a Spring Security authentication failure into a RestError, and uses a DFC exception found
 * as its cause to choose the status and error code.
 */
package com.emc.documentum.rest.error.converter.impl;

import com.documentum.fc.client.DfNoServersException;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.ClasspathErrorMappingLoader;
import com.emc.documentum.rest.error.DetailFormatter;
import com.emc.documentum.rest.error.RestErrorBuilder;
import com.emc.documentum.rest.error.converter.RestErrorConverter;
import com.emc.documentum.rest.representation.RestError;

import org.springframework.http.HttpStatus;
import org.springframework.security.core.AuthenticationException;

public class AuthenticationExceptionConverter implements RestErrorConverter {

    private AuthenticationException exception;

    public AuthenticationExceptionConverter(AuthenticationException ex) {
        exception = ex;
    }

    @Override
    public RestError convert() {
        boolean noServer = false;
        String code = "E_GENERAL_AUTHENTICATION_ERROR";
        // Only a DfException cause is inspected. Any other cause, or no cause, keeps the general
        // code and a 401 status.
        if (exception.getCause() != null && DfException.class.isAssignableFrom(exception.getCause().getClass())) {
            DfException de = (DfException) exception.getCause();
            if (de instanceof DfNoServersException) {
                noServer = true;
            }
            String deMessageId = de.getMessageId();
            try {
                // Maps the DFC message id through the classpath error mapping, with ANY for both
                // remaining arguments. Any exception from the lookup or from reading its key
                // leaves the general code in place.
                code = ClasspathErrorMappingLoader.INSTANCE.toRestErrorCode(deMessageId, "ANY", "ANY").getKey();
            } catch (Exception ignore) {
            }
        }
        // A no-servers cause yields 404 instead of 401. For example, a DfNoServersException whose
        // id has no mapping gives status 404 and code E_GENERAL_AUTHENTICATION_ERROR.
        return new RestErrorBuilder(exception)
                .status(noServer ? HttpStatus.NOT_FOUND.value() : HttpStatus.UNAUTHORIZED.value())
                .code(code)
                .details(DetailFormatter.details(exception))
                .build();
    }
}
