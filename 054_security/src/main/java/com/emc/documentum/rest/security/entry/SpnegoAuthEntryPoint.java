/*
 * Answers a request that failed authentication with a 401 carrying one Negotiate challenge, then
 * hands the exception to Spring MVC's exception resolver to write the error body. It adds no
 * challenge if the response already has a WWW-Authenticate header. A client can ask, through a
 * request header, for the scheme name that ChallengeConfig chooses.
 */
package com.emc.documentum.rest.security.entry;

import com.emc.documentum.rest.util.AuthSchemes;
import com.emc.documentum.rest.util.ChallengeConfig;
import com.emc.documentum.rest.util.LogHelper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.web.servlet.mvc.method.annotation.ExceptionHandlerExceptionResolver;

public class SpnegoAuthEntryPoint implements AuthenticationEntryPoint {

    private static final Log LOG = LogFactory.getLog(SpnegoAuthEntryPoint.class);

    @Autowired
    ExceptionHandlerExceptionResolver exceptionHandlerExceptionResolver;

    @Override
    public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException ex) throws IOException, ServletException {
        LogHelper.debugWithCode(LOG, "L_SENDING_BACK_NEGOTIATE_HEADER", request.getRequestURL());
        response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        // Keeps any challenge already written to this response, such as a mutual-authentication
        // token, instead of adding a second one beside it.
        if (!response.containsHeader("WWW-Authenticate")) {
            response.addHeader("WWW-Authenticate", getChallenge(request, AuthSchemes.NEGOTIATE.value()));
        }
        exceptionHandlerExceptionResolver.resolveException(request, response, null, ex);
    }

    /**
     * use the value from the request header to decide whether to show custom unauth scheme header
     */
    protected String getChallenge(HttpServletRequest request, String defaultScheme) {
        String customUnauthHeader = request.getHeader("DOCUMENTUM-CUSTOM-UNAUTH-SCHEME");
        // Boolean.parseBoolean is true only for a case-insensitive "true". A missing header, or a
        // value such as "yes" or "1", gives false, and ChallengeConfig is then asked with the
        // default scheme.
        boolean custom = Boolean.parseBoolean(customUnauthHeader);
        return ChallengeConfig.INSTANCE.getSchemeType(custom, defaultScheme);
    }
}
