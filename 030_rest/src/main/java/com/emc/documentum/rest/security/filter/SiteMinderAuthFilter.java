package com.emc.documentum.rest.security.filter;

import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.security.entry.SiteMinderAuthEntryPoint;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.preauth.RequestHeaderAuthenticationFilter;

/**
 * Pre-authentication by a SiteMinder agent in front of the service: the user is the principal
 * request header (e.g. SM_USER) and the credential is the SiteMinder session cookie (e.g.
 * SMSESSION), both set by the agent. A failed authentication is answered by the entry point.
 */
public class SiteMinderAuthFilter extends RequestHeaderAuthenticationFilter {
    private String credentialsCookieName;
    private SiteMinderAuthEntryPoint entryPoint;

    public SiteMinderAuthFilter() {
        // a request without the agent's headers is not authenticated rather than rejected
        setExceptionIfHeaderMissing(false);
    }

    /**
     * The name of the cookie that carries the SiteMinder session (the credentials).
     */
    @Override
    public void setCredentialsRequestHeader(String credentialsCookieName) {
        this.credentialsCookieName = credentialsCookieName;
    }

    public void setEntryPoint(SiteMinderAuthEntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    @Override
    protected Object getPreAuthenticatedCredentials(HttpServletRequest request) {
        Cookie[] cookies = request.getCookies();
        if (credentialsCookieName != null && cookies != null) {
            for (Cookie cookie : cookies) {
                if (credentialsCookieName.equals(cookie.getName())) {
                    return cookie.getValue();
                }
            }
        }
        return "N/A";
    }

    @Override
    protected void successfulAuthentication(HttpServletRequest request, HttpServletResponse response,
                                            Authentication authResult) {
        super.successfulAuthentication(request, response, authResult);
        RepositoryContextHolder.setLoginName(authResult.getName());
        RepositoryContextHolder.setPassword(authResult.getCredentials());
        RepositoryContextHolder.setAuthType(AuthType.SITEMINDER);
    }

    @Override
    protected void unsuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response,
                                              AuthenticationException failed) {
        super.unsuccessfulAuthentication(request, response, failed);
        RepositoryContextHolder.clearUserCredentials();
        if (entryPoint != null) {
            try {
                entryPoint.commence(request, response, failed);
            } catch (IOException | ServletException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
