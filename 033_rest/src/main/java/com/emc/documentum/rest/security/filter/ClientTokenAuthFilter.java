/*
 * Servlet filter that signs a user in from the client token cookie when the security context holds
 * no authenticated user. It decrypts the cookie through ClientTokenFactory, rejects expired tokens
 * via ClientTokenValidator, and wraps the token's principal and login ticket with ROLE_USER for
 * the AuthenticationManager. On success the result goes into the security context and, with
 * login-ticket auth type, into the repository context. The cookie may be written back, and the
 * chain continues. A failure before the chain clears both contexts, stores the error as a request
 * attribute and continues unauthenticated; a failure inside the chain is rethrown. Once a cookie
 * was found, the cookie is cleared afterwards when the request attributes call for it.
 */
package com.emc.documentum.rest.security.filter;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.format.date.DateFormatter;
import com.emc.documentum.rest.security.ticket.ClientToken;
import com.emc.documentum.rest.security.ticket.ClientTokenAuthToken;
import com.emc.documentum.rest.security.ticket.ClientTokenFactory;
import com.emc.documentum.rest.security.ticket.ClientTokenValidator;
import com.emc.documentum.rest.util.CookieUtil;
import com.emc.documentum.rest.util.LogHelper;
import com.google.common.base.Strings;
import com.google.common.base.Throwables;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationDetailsSource;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationServiceException;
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

/**
 * Authenticates a request from the client token cookie when no authenticated
 * user is present in the security context yet.
 */
public class ClientTokenAuthFilter extends GenericFilterBean {
	/**
	 * Builds the request details, such as remote address and session id, that are attached to the
	 * authentication request.
	 */
	private AuthenticationDetailsSource<HttpServletRequest, ?> authenticationDetailsSource = new WebAuthenticationDetailsSource();

	/**
	 * Must be set through setAuthenticationManager before the first request that carries a cookie,
	 * since doFilter calls it directly.
	 */
	private AuthenticationManager authenticationManager;

	/**
	 * The default does nothing on login success or failure, though both hooks are still called.
	 */
	private RememberMeServices rememberMeServices = new NullRememberMeServices();

	/**
	 * Request attribute names: the first holds the exception from a failed attempt, and the second
	 * is read as a Boolean saying the token was set back.
	 */
	public static final String CLIENT_TOKEN_ERROR = "DOCUMENTUM_CLIENT_TOKEN_ERROR";

	public static final String CLIENT_TOKEN_SET = "DOCUMENTUM_CLIENT_TOKEN_SET";

	@Autowired
	ClientTokenFactory clientTokenFactory;

	@Autowired
	ClientTokenValidator clientTokenValidator;

	@Override
	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain chain) throws IOException, ServletException {
		Authentication authResult = SecurityContextHolder.getContext()
				.getAuthentication();
		// An already authenticated user makes the cookie irrelevant: the chain runs untouched and
		// no cookie reset happens.
		if (authResult != null && authResult.isAuthenticated()) {
			LogHelper.debugWithCode(logger, "L_IGNORE_AUTHENTICATED_USER",
					authResult.getName(), this.getClass().getCanonicalName());
			chain.doFilter(req, res);
			return;
		}

		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;
		String clientTokenInBase64 = CookieUtil.getClientTokenFromCookie(request);

		// With no cookie, or an empty one, the request continues anonymously; this is outside the
		// try, so no cookie cleanup runs.
		if (Strings.isNullOrEmpty(clientTokenInBase64)){
			LogHelper.debugWithCode(logger, "L_CLIENT_TOKEN_COOKIE_NOT_FOUND");
			chain.doFilter(request, response);
			return;
		}

		// Tells the catch block whether the exception came from authentication or from the rest of
		// the chain.
		boolean handlingChain = false;

		try {
			String credential = null;
			String principal = null;
			ClientToken clientToken = clientTokenFactory.decryptClientToken(clientTokenInBase64);
			LogHelper.debugWithCode(logger, "L_CLIENT_TOKEN_DECRYPTED_FROM_COOKIE", clientToken.getPrincipal());
			// An expired token fails with CredentialsExpiredException, naming the principal and
			// expiry time, before any authentication is attempted.
			if (!clientTokenValidator.isLive(clientToken)) {
				CredentialsExpiredException cee = new CredentialsExpiredException(
						MessageBundle.INSTANCE.get("E_EXPIRED_CLIENT_TOKEN",
								clientToken.getPrincipal(),
								DateFormatter.print(clientToken
										.getExpireTime())));
				throw cee;
			}
			credential = clientToken.getDocumentumLoginTicket();
			principal = clientToken.getPrincipal();
			LogHelper.trace(logger, "REST Ticket Dump:\\r\\n %s", clientToken.toString());
			// Every token user is given the single authority ROLE_USER here.
			Collection<GrantedAuthority> grantedAuthorities = new ArrayList<>();
			grantedAuthorities.add(new SimpleGrantedAuthority("ROLE_USER"));
			ClientTokenAuthToken authRequest = new ClientTokenAuthToken(
					new UsernamePasswordAuthenticationToken(principal,
							credential, grantedAuthorities), clientToken, clientTokenInBase64,
					false);
			authRequest.setDetails(authenticationDetailsSource
					.buildDetails(request));
			LogHelper.debugWithCode(logger, "L_START_AUTHENTICATING_USER_CLIENT_TOKEN", principal);
			authResult = authenticationManager.authenticate(authRequest);
			LogHelper.debugWithCode(logger, "L_FINISH_AUTHENTICATING_USER_CLIENT_TOKEN", principal);
			// Stored before the success hook and before the chain, so later filters see the
			// authenticated user.
			SecurityContextHolder.getContext().setAuthentication(authResult);
			onSuccessfulAuthentication(request, response,
					(ClientTokenAuthToken) authResult);
			rememberMeServices.loginSuccess(request, response, authResult);
			// The token is written back, with its own max age and the request's context path and
			// secure flag, only when the manager's result reports isSetbackNeeded.
			if (setBackCookieRequired(authResult)) {
				response.addCookie(CookieUtil.constructCTCookie(
						((ClientTokenAuthToken) authResult)
								.getClientTokenInBase64(), null,
						request.getContextPath(),
						((ClientTokenAuthToken) authResult).getClientToken()
								.getMaxAge(), request.isSecure()));
				LogHelper.debugWithCode(logger, "L_RESET_RESPONSE_COOKIE_TO_CLIENT_TOKEN",
						"DOCUMENTUM-CLIENT-TOKEN");
			}
			// From here on, any exception comes from downstream filters or the servlet, not from
			// authentication.
			handlingChain = true;
			chain.doFilter(request, response);
		} catch (Exception failed) {
			// This also catches exceptions from later filters, which are logged and rethrown.
			// Context and repository credentials are cleared in both cases.
			SecurityContextHolder.clearContext();
			// The empty-message AuthenticationServiceException only wraps the cause for the hook;
			// the default hook just clears the repository credentials.
			onUnsuccessfulAuthentication(request, response,
					new AuthenticationServiceException("", failed));
			LogHelper.errorWithCode(logger, failed, "L_CLIENT_TOKEN_AUTHENTICATION_FAILED");
			rememberMeServices.loginFail(request, response);
			// The finally block reads this attribute to decide whether to clear the cookie.
			request.setAttribute(CLIENT_TOKEN_ERROR, failed);
			// exception happen after 'chain.doFilter'
			if (handlingChain) {
				// Guava rethrows IOException, ServletException and unchecked exceptions unchanged;
				// any other checked exception is wrapped in a ServletException.
				Throwables.propagateIfPossible(failed, IOException.class, ServletException.class);
				throw new ServletException(failed);
			}
			// Authentication failed before the chain ran, so the request still proceeds,
			// unauthenticated.
			chain.doFilter(request, response);
			return;
		} finally {
			// Both attributes are read after the chain, so values written downstream count; a
			// missing CLIENT_TOKEN_SET counts as false.
			Boolean isClientTokenSetback = (Boolean) request
					.getAttribute(CLIENT_TOKEN_SET);
			Exception error = (Exception) request
					.getAttribute(CLIENT_TOKEN_ERROR);
			resetCookie(request, response, error,
					isClientTokenSetback != null ? isClientTokenSetback : false);
		}
	}

	/**
	 * False for any result that is not a ClientTokenAuthToken.
	 */
	private boolean setBackCookieRequired(Authentication authResult) {
		return (authResult instanceof ClientTokenAuthToken)
				&& ((ClientTokenAuthToken) authResult).isSetbackNeeded();
	}

	/**
	 * Clears the client token cookie on the response when the request failed
	 * and the client token was set back.
	 */
	private void resetCookie(HttpServletRequest request,
			HttpServletResponse response, Exception error,
			boolean isClientTokenSetback) {

		// if authentication is failed, and there is a client token cookie
		if (error != null && isClientTokenSetback
				&& CookieUtil.hasClientTokenCookie(request)) {
			// The replacement has an empty value and age 0, with the same context path and secure
			// flag as the set-back cookie in doFilter.
			Cookie cookie = CookieUtil.constructCTCookie("", null,
					request.getContextPath(), 0, request.isSecure());
			response.addCookie(cookie);
			LogHelper.debugWithCode(logger, "L_RESET_RESPONSE_COOKIE_TO_NULL", "DOCUMENTUM-CLIENT-TOKEN");
		}
	}

	public void setAuthenticationManager(
			AuthenticationManager authenticationManager) {
		this.authenticationManager = authenticationManager;
	}

	/**
	 * Copies the login name and the login ticket credential into RepositoryContextHolder and marks
	 * the auth type as LOGIN_TICKET. It is protected, so subclasses can extend it.
	 */
	protected void onSuccessfulAuthentication(HttpServletRequest request,
			HttpServletResponse response, ClientTokenAuthToken authResult) {
		RepositoryContextHolder.setLoginName(authResult.getPrincipal()
				.toString());
		RepositoryContextHolder.setPassword(authResult.getCredentials());
		RepositoryContextHolder.setAuthType(AuthType.LOGIN_TICKET);
	}

	protected void onUnsuccessfulAuthentication(HttpServletRequest request,
			HttpServletResponse response, AuthenticationException failed) {
		RepositoryContextHolder.clearUserCredentials();
	}

	private static final Log logger = LogFactory
			.getLog(ClientTokenAuthFilter.class);

}
