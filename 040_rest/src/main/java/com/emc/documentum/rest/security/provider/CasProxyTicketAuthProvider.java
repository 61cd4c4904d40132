/*
 * Authenticates a request carrying a CAS proxy token against the repository named in the current
 * thread's repository context. The user and token credentials are passed with the CAS_PROXY auth
 * type to memoryRepositorySessionManager for a session manager, and a session is opened through
 * it. When clientTokenSupport is on, a rest ticket token built from that session is returned
 * instead of the original token. The session is released on both success and failure.
 */
package com.emc.documentum.rest.security.provider;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.security.ticket.CasProxyAuthToken;
import com.emc.documentum.rest.util.LogHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * <code>CasProxyTicketAuthProvider</code> is the AuthenticationProvider for CAS proxy ticket. It gets the session with proxy
 * ticket using the session manager, and produce rest ticket if required.
 */
public class CasProxyTicketAuthProvider extends AbstractClientTokenAuthProvider implements AuthenticationProvider {

    private static final Log LOGGER = LogFactory.getLog(CasProxyTicketAuthProvider.class);

    @Override
    public Authentication authenticate(Authentication authentication) {
        // A null token, a null user name and an empty user name are all rejected the same way,
        // before any repository call.
        if (authentication == null || authentication.getName() == null || authentication.getName().length() == 0) {
            throw new UsernameNotFoundException(MessageBundle.INSTANCE.get("E_BAD_CREDENTIALS_ERROR"));
        }

        // The cast relies on Spring passing only tokens for which supports returns true.
        return casProxyAuthenticate((CasProxyAuthToken) authentication);
    }

    @Override
    public boolean supports(Class<? extends Object> authentication) {
        return CasProxyAuthToken.class.isAssignableFrom(authentication);
    }

    private Authentication casProxyAuthenticate(CasProxyAuthToken authentication) {
        // The repository name from the thread context is used as the repository id for both the
        // session manager and the session.
        String repositoryId = RepositoryContextHolder.getRepositoryName();
        String user = authentication.getName();

        IDfSessionManager sm = null;
        IDfSession session = null;
        try {
            LogHelper.trace(LOGGER, "Try cas proxy login against repository '%s' for user '%s'", repositoryId, user);
            sm = memoryRepositorySessionManager.get(repositoryId, user, authentication.getCredentials(), AuthType.CAS_PROXY);
            session = getSession(sm, repositoryId);
            LogHelper.trace(LOGGER, "Finish cas proxy login for user '%s'", user);

            if (!authentication.isAuthenticated()) {
                authentication.setAuthenticated(true);
            }
            return clientTokenSupport ? (Authentication) produceRestTicketToken(authentication, false, session) : authentication;
        } catch (DfException e) {
            // The repository context is cleared before the DFC error is wrapped and rethrown.
            RepositoryContextHolder.clear();
            throw getWrappedException(sm, repositoryId, e);
        } finally {
            DfcSessions.release(session);
        }
    }
}
