/*
 * Authenticates Kerberos tokens by opening a session on the repository chosen for the current
 * request, using the token's credential. authenticate rejects a token with no name, then
 * kerberosAuthenticate derives a login name and gets a session manager from the inherited
 * memoryRepositorySessionManager. It then opens a session, marks the token authenticated, and
 * returns either the token or a REST ticket token when clientTokenSupport is on. On a DfException
 * it clears the cached entry for the same repository, login and credential, and throws a wrapped
 * exception. The session is released in every case.
 */
package com.emc.documentum.rest.security.provider;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.security.ticket.KerberosAuthToken;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.util.UsernameUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ietf.jgss.GSSName;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * Authentication provider for Kerberos authentication tokens
 */
public class KerberosTicketAuthProvider extends AbstractClientTokenAuthProvider implements AuthenticationProvider {

	private static final Log logger = LogFactory.getLog(KerberosTicketAuthProvider.class);

	@Override
	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
		// For a KerberosAuthToken, getName is already realm-stripped, so an empty stripped name is
		// rejected too.
		if (authentication == null || authentication.getName() == null || authentication.getName().length() == 0) {
			throw new UsernameNotFoundException(MessageBundle.INSTANCE.get("E_BAD_CREDENTIALS_ERROR"));
		}

		// The cast relies on callers passing only tokens that supports accepted; any other
		// Authentication type fails here with ClassCastException.
		return kerberosAuthenticate((KerberosAuthToken)authentication);

	}

	@Override
	public boolean supports(Class<? extends Object> authentication) {
		// isAssignableFrom also accepts subclasses of KerberosAuthToken.
		return KerberosAuthToken.class.isAssignableFrom(authentication);
	}

	private Authentication kerberosAuthenticate(KerberosAuthToken authentication) {
		// The repository comes from RepositoryContextHolder, not the token, so it must be set
		// before authentication runs.
		String repositoryId = RepositoryContextHolder.getRepositoryName();
		GSSName user = (GSSName) authentication.getPrincipal();
		String userStr = user.toString();
		Object tgt = authentication.getCredentials();

		// The same loginName keys both the session manager lookup and the clearCache call.
		String loginName = UsernameUtil.hasRealmSuffix(userStr) ? UsernameUtil.removeDomainSuffix(userStr) : userStr;
		// These start as null so that catch and finally can still run if the lookup fails first.
		IDfSessionManager sm = null;
		IDfSession session = null;
		try {
			LogHelper.trace(logger, "Try Kerberos login for user '%s'.", user);
			sm = memoryRepositorySessionManager.get(repositoryId, loginName, tgt, AuthType.KERBEROS_TGT);
			session = getSession(sm, repositoryId);
			LogHelper.trace(logger, "Finish Kerberos login for user '%s'.", user);

			// KerberosAuthToken's constructor already sets this to true, so the call only runs for
			// a token whose flag was later cleared.
			if (!authentication.isAuthenticated())
				authentication.setAuthenticated(true);

			// The ticket is produced while the session is still open; finally releases it only
			// after this expression is evaluated.
			return clientTokenSupport ? (Authentication)produceRestTicketToken(authentication, false, session) : authentication;
		} catch (DfException e) {
			clearCache(repositoryId, loginName, tgt, AuthType.KERBEROS_TGT);
			throw getWrappedException(sm, repositoryId, e);
		} finally {
			DfcSessions.release(session);
		}
	}
	
}
