/*
 * Checks a pre-authenticated user by opening a repository session for the repository named in
 * RepositoryContextHolder, using the token's principal, credential and RSA auth type. If the
 * session opens, it returns a new token carrying a single ROLE_USER authority. A DfException
 * clears the cached session manager entry and becomes an AuthenticationServiceException. The
 * session is released in every case.
 */
package com.emc.documentum.rest.security.provider;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.dfc.util.DfcSessions;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;

public class RsaClearTrustAuthProvider extends AbstractAuthProvider implements AuthenticationProvider {
	private final static Log logger = LogFactory.getLog(RsaClearTrustAuthProvider.class);

	
	@Override
	public Authentication authenticate(final Authentication authentication) throws AuthenticationException {
		// Rejects a missing or empty name before any repository call. The cast below relies on the
		// provider manager calling only for types that supports accepts.
		if (authentication == null || authentication.getName() == null || authentication.getName().length() == 0) {
			throw new UsernameNotFoundException(MessageBundle.INSTANCE.get("E_BAD_CREDENTIALS_ERROR"));
		}
		return rsaAuthenticate( (PreAuthenticatedAuthenticationToken) authentication);
	}

	@Override
	public boolean supports(final Class<? extends Object> authentication) {
		return (PreAuthenticatedAuthenticationToken.class.isAssignableFrom(authentication));
	}

	private Authentication rsaAuthenticate(PreAuthenticatedAuthenticationToken authentication) {
		// The repository name comes from the thread's context, set earlier in the request.
		final String  repositoryId =  RepositoryContextHolder.getRepositoryName();
		final String  principal =  authentication.getPrincipal().toString();
		final Object  credential = authentication.getCredentials();

		IDfSessionManager sm = null;
		IDfSession session = null;
		final AuthType authType = AuthType.RSA;
		try {
			if(logger.isTraceEnabled()) {
				logger.trace(String.format("Try RSA cleartrust login for user '%s'.", principal));
			}
			// Opening a session is the actual credential check: a DfException from either call
			// means the login failed.
			sm = this.memoryRepositorySessionManager.get(repositoryId, principal, credential, authType);
			session = this.getSession(sm, repositoryId);
			if(logger.isTraceEnabled()) {
				logger.trace(String.format("Finish RSA cleartrust login for user '%s'.", principal));
			}

			final Collection<GrantedAuthority> grantedAuthorities = new ArrayList<GrantedAuthority>();
			grantedAuthorities.add(new SimpleGrantedAuthority("ROLE_USER"));
			// Rebuilds the token with the same principal and credentials plus the one authority.
			authentication = new PreAuthenticatedAuthenticationToken(authentication.getPrincipal(), authentication.getCredentials(), grantedAuthorities);
			if (!authentication.isAuthenticated()) {
				authentication.setAuthenticated(true);
			}

			return authentication;
		} catch (final DfException e) {
			// Drops the cached entry for this repository and user so the next attempt starts
			// fresh; the credential is passed as null.
			this.clearCache(repositoryId, principal, null, authType);
			throw this.getWrappedException(sm, repositoryId, e);
		} finally {
			// Runs on success and failure, so a session opened only for the check is not held.
			DfcSessions.release(session);
		}
	}

	/**
	 * Logs the session manager state at trace level with the cause, then throws an
	 * AuthenticationServiceException wrapping the DfException under the RSA error message.
	 */
	protected AuthenticationServiceException getWrappedException(final IDfSessionManager sm, final String repositoryId, final DfException e) {
		if(logger.isTraceEnabled()) {
			logger.trace(String.format("AUTHENTICATION: Fail (%s)", DfcSessions.toStringSessionManager(sm)), e);
		}
		throw new AuthenticationServiceException(MessageBundle.INSTANCE.get("E_RSA_AUTHENTICATION_ERROR"), e);
	}

	
}
