/*
 * Restricts Spring's HTTP Basic authentication to requests where RepositoryContextHolder already
 * holds a repository name and the security context has no authenticated user yet. When the base
 * filter authenticates a request, the overridden success hook records the login name, the
 * credentials and the PASSWORD auth type in RepositoryContextHolder. The failure hook clears those
 * credentials. The repository name must therefore be set before this filter runs, or Basic
 * authentication is skipped entirely.
 */
package com.emc.documentum.rest.security.filter;

import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.www.BasicAuthenticationFilter;

public class BasicAuthFilter extends BasicAuthenticationFilter {

    @Override
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        // With no repository name, the request is passed on without reading any Basic header.
        if(RepositoryContextHolder.getRepositoryName() == null) {
            chain.doFilter(req, res);
        } else {
            Authentication authResult = SecurityContextHolder.getContext().getAuthentication();
            // A user authenticated earlier in the chain is kept, and the Basic header is not
            // checked again.
            if(authResult != null && authResult.isAuthenticated()) {
                if(log.isDebugEnabled()) {
                    log.debug(String.format("User '%s' has been authenticated, so %s is ignored.", authResult.getName(), getClass().getCanonicalName()));
                }
                chain.doFilter(req, res);
                return;
            }
            // The base filter parses the Authorization header and calls the success or failure
            // hook below.
            super.doFilter(req, res, chain);
        }
    }

    @Override
    protected void onSuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response, Authentication authResult) throws IOException {
        // The base class's own success handling runs before the repository credentials are
        // recorded.
        super.onSuccessfulAuthentication(request, response, authResult);

        RepositoryContextHolder.setLoginName(authResult.getPrincipal().toString());
        RepositoryContextHolder.setPassword(authResult.getCredentials());
        // Marks the stored credentials as a password login, which separates this path from other
        // auth types.
        RepositoryContextHolder.setAuthType(AuthType.PASSWORD);
    }

    @Override
    protected void onUnsuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response, AuthenticationException failed) throws IOException {
        super.onUnsuccessfulAuthentication(request, response, failed);
        // Clearing after a failed attempt leaves no earlier login name or password in
        // RepositoryContextHolder.
        RepositoryContextHolder.clearUserCredentials();
    }

    private Log log = LogFactory.getLog(BasicAuthFilter.class);
}
