/*
 * Turns Spring Security authentication failures raised during request handling into an error view
 * written as the response body. The handler wraps the exception in a converter, builds the view
 * through buildExceptionView, which subclasses can override, and then copies the view's status
 * onto the servlet response. getHandlerName reads a request attribute stored under the
 * HANDLER_METHOD key.
 */
package com.emc.documentum.rest.security.exception;

import com.emc.documentum.rest.error.converter.RestErrorConverter;
import com.emc.documentum.rest.error.converter.impl.AuthenticationExceptionConverter;
import com.emc.documentum.rest.representation.view.impl.ErrorView;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

public class SecurityExceptionMapping {

    @ResponseBody
    @ExceptionHandler(AuthenticationException.class)
    public ErrorView onAuthenticationException(AuthenticationException e, HttpServletResponse response) {
        ErrorView ev = buildExceptionView(new AuthenticationExceptionConverter(e));
        // The HTTP status is taken from the converted error, so the response code always matches
        // the status reported in the body.
        response.setStatus(ev.getError().getStatus());
        return ev;
    }

    protected ErrorView buildExceptionView(RestErrorConverter converter) {
        return new ErrorView(converter.convert());
    }

    protected String getHandlerName(HttpServletRequest request) {
        // Returns null when no attribute was stored under this key.
        return (String) request.getAttribute(HANDLER_METHOD);
    }

    public static final String HANDLER_METHOD = "_rest_handler_method_";

}
