/*
 * Handles authentication failures raised during request handling. AuthenticationExceptionConverter
 * builds the RestError, and the handler then copies the status that error carries onto the
 * response, since no fixed status annotation applies.
 */
package com.emc.documentum.rest.error.http;

import com.emc.documentum.rest.error.converter.impl.AuthenticationExceptionConverter;
import com.emc.documentum.rest.model.RestError;

import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

public class SecurityExceptionMapping extends AbstractExceptionMapping
{
    @ResponseBody
    @ExceptionHandler(AuthenticationException.class)
    public RestError onAuthenticationException(AuthenticationException e,
            HttpServletResponse response)
    {
        RestError error = buildRestError(new AuthenticationExceptionConverter(e));
        // Without this step, the body's status would not reach the HTTP response.
        response.setStatus(error.getStatus());
        return error;
    }
}
