/*
 * Extends the standard Basic entry point. It adds a WWW-Authenticate challenge, then lets the MVC
 * exception resolver render the error for the authentication failure. ChallengeConfig chooses the
 * challenge scheme from the default Basic scheme and a flag read from the
 * DOCUMENTUM-CUSTOM-UNAUTH-SCHEME request header.
 */
package com.emc.documentum.rest.security.entry;

import com.emc.documentum.rest.util.AuthSchemes;
import com.emc.documentum.rest.util.ChallengeConfig;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.www.BasicAuthenticationEntryPoint;
import org.springframework.web.servlet.mvc.method.annotation.ExceptionHandlerExceptionResolver;

public class BasicAuthEntryPoint extends BasicAuthenticationEntryPoint {
    @Autowired
    ExceptionHandlerExceptionResolver exceptionHandlerExceptionResolver;

    public void commence(HttpServletRequest httpRequest,
                         HttpServletResponse response,
                         AuthenticationException authException) throws IOException, ServletException {
        // The challenge header is set before the resolver writes the error response.
        response.addHeader("WWW-Authenticate", getChallenge(httpRequest, AuthSchemes.BASIC.value()));
        exceptionHandlerExceptionResolver.resolveException(httpRequest, response, null, authException);
    }

    protected String getChallenge(HttpServletRequest httpRequest, String defaultScheme) {
        String customUnauthHeader = httpRequest.getHeader("DOCUMENTUM-CUSTOM-UNAUTH-SCHEME");
        // Boolean.parseBoolean gives true only for "true" in any case; a missing header or any
        // other value gives false.
        boolean custom = Boolean.parseBoolean(customUnauthHeader);

        // For example, scheme Basic and realm R produce: Basic realm="R".
        return String.format("%s realm=\"%s\"", ChallengeConfig.INSTANCE.getSchemeType(custom, defaultScheme),
                getRealmName());
    }

    /**
     * Returns the challenge scheme without the realm part.
     */
    protected String getChallengeWithoutRealm(HttpServletRequest request, String defaultScheme) {
        // Makes the same scheme choice as getChallenge but appends no realm.
        String customUnauthHeader = request.getHeader("DOCUMENTUM-CUSTOM-UNAUTH-SCHEME");
        boolean custom = Boolean.parseBoolean(customUnauthHeader);

        return ChallengeConfig.INSTANCE.getSchemeType(custom, defaultScheme);
    }
}
