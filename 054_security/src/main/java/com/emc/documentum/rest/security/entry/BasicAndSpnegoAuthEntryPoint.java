/*
 * Answers a request that failed authentication with a 401 that offers both a Basic and a Negotiate
 * challenge, so the client can pick either scheme. It then passes the exception to Spring MVC's
 * exception resolver, which writes the error body.
 */
package com.emc.documentum.rest.security.entry;

import com.emc.documentum.rest.util.AuthSchemes;
import com.emc.documentum.rest.util.LogHelper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.AuthenticationException;
import org.springframework.web.servlet.mvc.method.annotation.ExceptionHandlerExceptionResolver;

public class BasicAndSpnegoAuthEntryPoint extends BasicAuthEntryPoint {

    private static final Log LOG = LogFactory.getLog(BasicAndSpnegoAuthEntryPoint.class);

    @Autowired
    ExceptionHandlerExceptionResolver exceptionHandlerExceptionResolver;

    @Override
    public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException ex) throws IOException, ServletException {
        LogHelper.debugWithCode(LOG, "L_SENDING_BACK_BASIC_NEGOTIATE_HEADERS", request.getRequestURL());
        response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        // Two separate WWW-Authenticate headers are added rather than one combined value. Basic
        // uses the inherited getChallenge, while Negotiate uses the inherited variant without a
        // realm, because a Negotiate challenge carries no realm parameter.
        response.addHeader("WWW-Authenticate", getChallenge(request, AuthSchemes.BASIC.value()));
        response.addHeader("WWW-Authenticate", getChallengeWithoutRealm(request, AuthSchemes.NEGOTIATE.value()));
        exceptionHandlerExceptionResolver.resolveException(request, response, null, ex);
    }
}
