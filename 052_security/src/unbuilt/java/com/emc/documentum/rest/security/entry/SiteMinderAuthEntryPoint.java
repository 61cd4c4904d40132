/*
 * Answers a request that failed authentication with a 401 status and a SiteMinder WWW-Authenticate
 * challenge naming the configured realm. It then passes the authentication exception to the
 * injected Spring MVC exception resolver to handle.
 */
package com.emc.documentum.rest.security.entry;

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

public class SiteMinderAuthEntryPoint implements AuthenticationEntryPoint {

    private static final Log LOG = LogFactory.getLog(SiteMinderAuthEntryPoint.class);

    /**
     * Set through setRealmName. If it is never set, string concatenation puts the text
     * realm="null" into the challenge header.
     */
    private String realmName;
    @Autowired
    ExceptionHandlerExceptionResolver exceptionResolver;

    public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException ex)
        throws IOException, ServletException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Sending back WWW-Authenticate Header for request: " + request.getRequestURL());
        }

        response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);

        // A challenge that is already on the response is left as it is, so a second one is not
        // appended.
        if (!response.containsHeader("WWW-Authenticate")) {
            response.addHeader("WWW-Authenticate", "SiteMinder" + " realm=\""
                + getRealmName() + "\"");
        }

        // The handler argument is null, so no controller method is involved and only handlers not
        // tied to a controller can match. The returned ModelAndView is ignored.
        exceptionResolver.resolveException(request, response, null, ex);
    }

    public String getRealmName() {
        return realmName;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }
}
