/*
 * Extends the CAS client's proxy-receiving ticket validation filter to turn a validated CAS
 * assertion into a Spring Security login. After validation succeeds, the assertion is wrapped in a
 * CasProxyAuthToken and authenticated by the injected manager. The result is stored in the
 * security context, the credentials are copied into RepositoryContextHolder, and a client token
 * cookie may be written back. Any failure, in validation or in authentication, clears both
 * contexts and hands the error response to the shared CasAuthFilter.
 */
package com.emc.documentum.rest.security.filter;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.security.ticket.CasProxyAuthToken;
import com.emc.documentum.rest.security.ticket.ClientTokenAuthToken;
import com.emc.documentum.rest.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jasig.cas.client.validation.Assertion;
import org.jasig.cas.client.validation.Cas20ProxyReceivingTicketValidationFilter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.NullRememberMeServices;
import org.springframework.security.web.authentication.RememberMeServices;

public class CasTicketValidationFilter extends
		Cas20ProxyReceivingTicketValidationFilter {

	public void setAuthenticationManager(
			AuthenticationManager authenticationManager) {
		this.authenticationManager = authenticationManager;
	}

	public void setProxyServerName(String proxyServerName) {
		this.proxyServerName = proxyServerName;
	}

	@Override
	protected void onSuccessfulValidation(HttpServletRequest request,
			HttpServletResponse response, Assertion assertion) {
		// Debug state is read once, so both debug messages follow the same decision.
		boolean debug = this.logger.isDebugEnabled();
		// Every validated principal gets the single ROLE_USER authority; no roles are read from
		// the assertion.
		Collection<GrantedAuthority> grantedAuthorities = new ArrayList<GrantedAuthority>();
		grantedAuthorities.add(new SimpleGrantedAuthority("ROLE_USER"));

		if (debug) {
			log.debug(String.format(
					"CAS proxy principal is obtained for user \"%s\"",
					assertion.getPrincipal().getName()));
		}

		CasProxyAuthToken authRequest = new CasProxyAuthToken(assertion,
				grantedAuthorities);
		// The proxy server name is placed in the repository context before authenticate runs, so
		// it is present during authentication; onSuccessfulAuthentication sets it again
		// afterwards.
		RepositoryContextHolder.setUserArgument(proxyServerName);

		try {
			Authentication authResult = this.authenticationManager
					.authenticate(authRequest);

			if (debug) {
				log.debug(String
						.format("CAS proxy principal authentication is completed for user \"%s\".",
								assertion.getPrincipal().getName()));
			}

			// Steps run in order: security context, then repository credentials, then remember-me.
			// Remember-me is always NullRememberMeServices here and does nothing.
			SecurityContextHolder.getContext().setAuthentication(authResult);
			onSuccessfulAuthentication(request, response, authRequest);
			this.rememberMeServices.loginSuccess(request, response, authResult);

			// Only a ClientTokenAuthToken that reports a setback writes the cookie. For example, a
			// client token with max age 3600 yields a cookie with max age 3600 that carries the
			// Base64 token.
			if (authResult instanceof ClientTokenAuthToken) {
				ClientTokenAuthToken clientTokenAuthToken = (ClientTokenAuthToken) authResult;
				if (clientTokenAuthToken.isSetbackNeeded()) {
					String cookieValue = clientTokenAuthToken
							.getClientTokenInBase64();
					int maxAge = clientTokenAuthToken.getClientToken()
							.getMaxAge();
					HttpUtil.setClientTokenCookie(request, response,
							cookieValue, maxAge);
				}
			}
		} catch (Exception e) {
			// Any exception lands here, including runtime ones from the manager. The security
			// context and repository credentials are cleared before the error response, so no
			// half-set login remains. The false flag separates this path from onFailedValidation,
			// which passes true.
			log.error(String
					.format("CAS proxy principal authentication for user '%s' has failed.",
							assertion.getPrincipal().getName()), e);
			SecurityContextHolder.clearContext();
			onUnsuccessfulAuthentication(request, response, null);
			try {
				casAuthFilter.handleError(request, response, false, e);
			} catch (IOException ioe) {
				// This void callback cannot declare IOException, so an I/O failure while writing
				// the error is rethrown unchecked.
				throw new IllegalStateException(ioe);
			}
		}
	}

	@Override
	protected void onFailedValidation(HttpServletRequest request,
			HttpServletResponse response) {
		// Flags the request so that code running later in the same request can tell that the
		// ticket itself was rejected.
		request.setAttribute(CAS_TICKET_VALIDATION_ERROR, Boolean.TRUE);
		SecurityContextHolder.clearContext();
		onUnsuccessfulAuthentication(request, response, null);
		try {
			this.casAuthFilter
					.handleError(
							request,
							response,
							true,
							new AuthenticationServiceException(
									MessageBundle
											.INSTANCE
											.get("E_CAS_SERVICE_TICKET_NOT_VALID")));
		} catch (IOException ioe) {
			throw new AuthenticationServiceException(
					MessageBundle.INSTANCE.get("E_CAS_SERVICE_TICKET_NOT_VALID"),
					ioe);
		}
	}

	protected void onSuccessfulAuthentication(HttpServletRequest request,
			HttpServletResponse response, CasProxyAuthToken authResult) {
		// Values come from the request token built from the assertion, not from the manager's
		// result.
		RepositoryContextHolder.setLoginName(authResult.getPrincipal()
				.toString());
		RepositoryContextHolder.setPassword(authResult.getCredentials());
		RepositoryContextHolder.setUserArgument(proxyServerName);
		RepositoryContextHolder.setAuthType(AuthType.CAS_PROXY);
	}

	protected void onUnsuccessfulAuthentication(HttpServletRequest request,
			HttpServletResponse response, AuthenticationException failed) {
		RepositoryContextHolder.clearUserCredentials();
	}

	private AuthenticationManager authenticationManager;
	private String proxyServerName;

	/**
	 * There is no setter, so this stays a no-op implementation.
	 */
	private RememberMeServices rememberMeServices = new NullRememberMeServices();
	Log logger = LogFactory.getLog(CasTicketValidationFilter.class);
	protected static final String CAS_TICKET_VALIDATION_ERROR = "CAS_TICKET_VALIDATION_ERROR";

	/**
	 * Writes the error response on both failure paths.
	 */
	@Autowired
	CasAuthFilter casAuthFilter;
}
