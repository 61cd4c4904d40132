/*
 * Answers a request that fails authentication by wrapping the failure in an AccessDeniedException
 * whose message names the requested URI. It hands that exception to the MVC exception resolver, so
 * the usual error handlers render the response.
 */
package com.emc.documentum.rest.security.entry;

import com.emc.documentum.rest.config.MessageBundle;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.web.servlet.mvc.method.annotation.ExceptionHandlerExceptionResolver;

public class AccessDeniedEntryPoint implements AuthenticationEntryPoint {

    @Autowired
    ExceptionHandlerExceptionResolver exceptionHandlerExceptionResolver;

    @Override
    public void commence(HttpServletRequest request,
                         HttpServletResponse response,
                         AuthenticationException authException) throws IOException, ServletException {
        // The original AuthenticationException is kept as the cause, and no handler is passed to
        // the resolver.
        exceptionHandlerExceptionResolver.resolveException(request, response, null,
                new AccessDeniedException(MessageBundle.INSTANCE.get(
                        "E_REQUEST_ACCESS_DENIED",request.getRequestURI()), authException));
    }


}
