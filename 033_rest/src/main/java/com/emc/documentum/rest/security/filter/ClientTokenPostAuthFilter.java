/*
 * Runs after authentication and writes the client token back to the response when the current
 * authentication is a ClientTokenAuthToken flagged as needing setback. If the token has no CSRF
 * digest yet, a CSRF token is set up first, and then the provider writes the token out. The
 * request then either redirects to the token's redirect URI, which ends it here, or continues down
 * the chain. Any other authentication passes straight through.
 */
package com.emc.documentum.rest.security.filter;

import com.emc.documentum.rest.security.csrf.CSRFHandler;
import com.emc.documentum.rest.security.ticket.ClientToken;
import com.emc.documentum.rest.security.ticket.ClientTokenAuthToken;
import com.emc.documentum.rest.security.ticket.ClientTokenProvider;
import com.emc.documentum.rest.security.ticket.ClientTokenValidator;
import com.emc.documentum.rest.util.AuthTokenUtil;
import com.emc.documentum.rest.util.LogHelper;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.DefaultRedirectStrategy;
import org.springframework.security.web.RedirectStrategy;
import org.springframework.util.StringUtils;
import org.springframework.web.filter.GenericFilterBean;

public class ClientTokenPostAuthFilter extends GenericFilterBean {
    private static final Log LOGGER = LogFactory.getLog(ClientTokenPostAuthFilter.class);

    @Autowired
    ClientTokenValidator clientTokenValidator;

    @Autowired
    ClientTokenProvider clientTokenProvider;

    @Autowired
    CSRFHandler csrfHandler;

    /**
     * Used only when the written-back token carries a redirect URI.
     */
    private RedirectStrategy redirectStrategy = new DefaultRedirectStrategy();

    @Override
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) res;
        Authentication authResult = SecurityContextHolder.getContext().getAuthentication();
        if (AuthTokenUtil.isAuthenticated(authResult) && setBackCookieRequired(authResult)) {
            LogHelper.debugWithCode(LOGGER, "L_SETBACK_CT", authResult.getName());

            // setBackCookieRequired has already confirmed the authentication is a
            // ClientTokenAuthToken, so this cast cannot fail; the context is read again here
            // rather than reusing authResult.
            ClientTokenAuthToken token = (ClientTokenAuthToken) SecurityContextHolder.getContext().getAuthentication();
            setBackClientToken(token, request, response);

            // A redirect ends the request: returning without calling the chain means no later
            // filter or controller sees it.
            if (token.getRedirectUri() != null) {
                redirectStrategy.sendRedirect(request, response, token.getRedirectUri());
                return;
            }
        }
        chain.doFilter(req, res);
    }

    private boolean setBackCookieRequired(Authentication authResult) {
        // Both conditions are needed. Any other Authentication type, or a client token without the
        // setback flag, leaves the response untouched.
        return authResult instanceof ClientTokenAuthToken && ((ClientTokenAuthToken) authResult).isSetbackNeeded();
    }

    private void setBackClientToken(ClientTokenAuthToken token, HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        ClientToken ct = token.getClientToken();
        // A null or empty digest means no CSRF token is recorded on this client token. The call
        // runs before writeBack, so any change it makes to ct is present when the token is
        // written.
        if (StringUtils.isEmpty(ct.getCSRFTokenMessageDigest())) {
            csrfHandler.delaySetCSRFToken(ct, request, response);
        }
        clientTokenProvider.writeBack(request, response, ct);
    }
}
