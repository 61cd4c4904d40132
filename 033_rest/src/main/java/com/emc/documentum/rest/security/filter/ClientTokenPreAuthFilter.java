/*
 * Authenticates a request from the client token it carries, unless the security context already
 * holds an authenticated user. The provider takes the token from the request. The token is checked
 * for expiry and then for CSRF, wrapped as a ClientTokenAuthToken with ROLE_USER and passed to the
 * AuthenticationManager. The result goes into the security context, and its principal and login
 * ticket go into RepositoryContextHolder. CSRF failures are reported through CSRFHandler and stop
 * the request. Other failures clear the context and token, but the request still continues
 * unauthenticated. CSRF exceptions thrown further down the chain are also routed to CSRFHandler.
 */
package com.emc.documentum.rest.security.filter;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.format.date.DateFormatter;
import com.emc.documentum.rest.security.csrf.CSRFHandler;
import com.emc.documentum.rest.security.exception.CSRFClientProvidingException;
import com.emc.documentum.rest.security.exception.CSRFServerException;
import com.emc.documentum.rest.security.exception.CSRFValidationException;
import com.emc.documentum.rest.security.ticket.ClientToken;
import com.emc.documentum.rest.security.ticket.ClientTokenAuthToken;
import com.emc.documentum.rest.security.ticket.ClientTokenProvider;
import com.emc.documentum.rest.security.ticket.ClientTokenValidator;
import com.emc.documentum.rest.util.AuthTokenUtil;
import com.emc.documentum.rest.util.LogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationDetailsSource;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.CredentialsExpiredException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.NullRememberMeServices;
import org.springframework.security.web.authentication.RememberMeServices;
import org.springframework.security.web.authentication.WebAuthenticationDetailsSource;
import org.springframework.web.filter.GenericFilterBean;

public class ClientTokenPreAuthFilter extends GenericFilterBean {
    /**
     * Must be set through setAuthenticationManager before the first request that carries a client
     * token, since authenticateClientToken calls it without a null check.
     */
    private AuthenticationManager authenticationManager;

    private AuthenticationDetailsSource<HttpServletRequest, ?> authenticationDetailsSource =
            (AuthenticationDetailsSource<HttpServletRequest, ?>) new WebAuthenticationDetailsSource();

    /**
     * NullRememberMeServices makes the loginSuccess and loginFail calls below do nothing; no
     * setter replaces it here.
     */
    private RememberMeServices rememberMeServices = new NullRememberMeServices();

    /**
     * Request attribute under which the exception from failed client token handling is stored.
     */
    public static final String CLIENT_TOKEN_ERROR = "DOCUMENTUM_CLIENT_TOKEN_ERROR";

    private static final Log LOGGER = LogFactory.getLog(ClientTokenPreAuthFilter.class);

    @Autowired
    ClientTokenValidator clientTokenValidator;

    @Autowired
    ClientTokenProvider clientTokenProvider;

    @Autowired
    CSRFHandler csrfHandler;

    @Override
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) res;
        Authentication authResult = SecurityContextHolder.getContext().getAuthentication();
        // An already authenticated user is left as is and the client token is not read, though
        // CSRF exceptions from later filters are still handled through continueChain.
        if (AuthTokenUtil.isAuthenticated(authResult)) {
            LogHelper.debugWithCode(LOGGER, "L_IGNORE_AUTHENTICATED_USER", authResult.getName(),
                                    this.getClass().getCanonicalName());
            continueChain(request, response, chain);
            return;
        }

        try {
            ClientToken ct = clientTokenProvider.acquire(request);
            // A request with no client token is not an error and goes on unauthenticated.
            if (ct != null) {
                authenticateClientToken(request, response, ct);
            }
        } catch (CSRFClientProvidingException | CSRFValidationException | CSRFServerException e) {
            // For CSRF failures the CSRF handler acts first, then the common failure cleanup runs
            // and clears the token, and the chain is not continued.
            handleCSRFException(request, response, e);
            handleClientTokenException(request, response, e);
            return;
        } catch (Exception failed) {
            // Any other failure, including an expired token or a rejected authentication, is
            // cleaned up but falls through to continueChain, so the request proceeds without
            // authentication.
            handleClientTokenException(request, response, failed);
        }

        continueChain(request, response, chain);
    }

    private void continueChain(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        try {
            // Only the three CSRF exception types are caught from downstream; all others propagate
            // to the caller.
            chain.doFilter(request, response);
        } catch (CSRFClientProvidingException | CSRFValidationException | CSRFServerException e) {
            handleCSRFException(request, response, e);
        }
    }

    public void setAuthenticationManager(AuthenticationManager authenticationManager) {
        this.authenticationManager = authenticationManager;
    }

    protected void onSuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response,
                                              ClientTokenAuthToken authResult) {
        // the login ticket from the client token serves as the password
        RepositoryContextHolder.setLoginName(authResult.getPrincipal().toString());
        RepositoryContextHolder.setPassword(authResult.getCredentials());
        RepositoryContextHolder.setAuthType(AuthType.LOGIN_TICKET);
    }

    protected void onUnsuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response,
                                                AuthenticationException failed) {
        // The failure argument is not used; this only removes user credentials from the repository
        // context.
        RepositoryContextHolder.clearUserCredentials();
    }

    private void authenticateClientToken(HttpServletRequest request, HttpServletResponse response, ClientToken ct) {
        // Expiry is checked before CSRF validation, so an expired token fails with
        // CredentialsExpiredException even when its CSRF data is also wrong.
        checkTokenTimeout(ct);

        csrfHandler.validateCSRFRequest(ct, request);

        String credential = ct.getDocumentumLoginTicket();
        String principal = ct.getPrincipal();

        // Every client-token user is given exactly one authority, ROLE_USER.
        Collection<GrantedAuthority> grantedAuthorities = new ArrayList<>();
        grantedAuthorities.add(new SimpleGrantedAuthority("ROLE_USER"));
        ClientTokenAuthToken authnR =
                new ClientTokenAuthToken(new UsernamePasswordAuthenticationToken(principal, credential, grantedAuthorities),
                                         ct, false);
        authnR.setDetails(authenticationDetailsSource.buildDetails(request));
        LogHelper.debugWithCode(LOGGER, "L_START_AUTHENTICATING_USER_CLIENT_TOKEN", principal);
        // If the manager throws, nothing below runs: the context is never set and the catch blocks
        // in doFilter do the cleanup.
        Authentication authResult = authenticationManager.authenticate(authnR);
        LogHelper.debugWithCode(LOGGER, "L_FINISH_AUTHENTICATING_USER_CLIENT_TOKEN", principal);
        SecurityContextHolder.getContext().setAuthentication(authResult);

        // The cast requires the manager to return a ClientTokenAuthToken; its principal becomes
        // the login name and its credentials the ticket.
        onSuccessfulAuthentication(request, response, (ClientTokenAuthToken) authResult);
        this.rememberMeServices.loginSuccess(request, response, authResult);
    }

    private void handleClientTokenException(HttpServletRequest request,
                                            HttpServletResponse response, Exception failed) throws IOException, ServletException {
        // Clearing the context first leaves no authentication from the failed attempt, and
        // onUnsuccessfulAuthentication then clears the repository credentials.
        SecurityContextHolder.clearContext();
        onUnsuccessfulAuthentication(request, response, null);
        LogHelper.errorWithCode(LOGGER, failed, "L_CLIENT_TOKEN_AUTHENTICATION_FAILED", request.getRequestURI());
        rememberMeServices.loginFail(request, response);
        request.setAttribute(CLIENT_TOKEN_ERROR, failed);
        // Last step of the cleanup: the provider clears the client token for this request and
        // response.
        clientTokenProvider.clear(request, response);
    }

    private void handleCSRFException(HttpServletRequest request,
                                     HttpServletResponse response, Exception failed) {
        csrfHandler.handleCSRFException(request, response, failed);
    }

    private void checkTokenTimeout(ClientToken clientToken) {
        // A token that isLive rejects raises CredentialsExpiredException with a message naming the
        // principal and the formatted expiry time.
        if (!clientTokenValidator.isLive(clientToken)) {
            throw new CredentialsExpiredException(MessageBundle.INSTANCE.get("E_EXPIRED_CLIENT_TOKEN",
                                                                             clientToken.getPrincipal(),
                                                                             DateFormatter.print(clientToken.getExpireTime())));
        }
    }
}
