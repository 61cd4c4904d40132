/*
 * Turns a Spring Security authentication failure into a RestError, with status 404 when the direct
 * cause is DfNoServersException and 401 otherwise. When the direct cause is a DfException, its
 * message id is looked up in ClasspathErrorMappingLoader with wildcard controller and method.
 */
package com.emc.documentum.rest.error.converter.impl;

import com.documentum.fc.client.DfNoServersException;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.error.RestErrorBuilder;
import com.emc.documentum.rest.error.converter.ClasspathErrorMappingLoader;
import com.emc.documentum.rest.error.converter.RestErrorConverter;
import com.emc.documentum.rest.error.http.impl.DetailFormatter;
import com.emc.documentum.rest.model.RestError;
import com.emc.documentum.rest.util.LogHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.AuthenticationException;

/**
 * Contains AuthenticationException specific fields and logic
 */
public class AuthenticationExceptionConverter implements RestErrorConverter {

    private AuthenticationException exception;
    private static final Log LOG = LogFactory.getLog(AuthenticationExceptionConverter.class);

    public AuthenticationExceptionConverter(AuthenticationException ex) {
        this.exception = ex;
    }

    @Override
    public RestError convert() {
        // Only the immediate cause is inspected; deeper causes are not unwrapped.
        boolean noServer = false;
        String code = "E_GENERAL_AUTHENTICATION_ERROR";

        //if there's root DfException, preferably to map that one to the error code
        if (exception.getCause() != null && DfException.class.isAssignableFrom(exception.getCause().getClass())) {
            DfException de = (DfException) exception.getCause();
            if (de instanceof DfNoServersException) {
                noServer = true;
            }
            String deMessageId = de.getMessageId();
            try {
                // Passing "ANY" for both controller and method matches only ANY/ANY entries. If no
                // mapping exists, the loader returns E_INTERNAL_SERVER_ERROR, and that replaces
                // the general authentication code, while the status stays 401 or 404.
                code = ClasspathErrorMappingLoader.INSTANCE.toRestErrorCode(deMessageId, "ANY", "ANY").getKey();
            } catch (Exception e) {
                // A failed lookup leaves the code at its current value and is logged only at debug
                // level.
                LogHelper.debugWithCode(LOG, e, "L_FAILED_TO_CONVERT_ERROR");
            }

        }

        return new RestErrorBuilder(exception).status(noServer ? HttpStatus.NOT_FOUND.value() : HttpStatus.UNAUTHORIZED.value()).code(code).details(DetailFormatter.details(exception)).build();
    }

}
