/*
 * Spring authentication provider for requests carrying a client token. The token's credentials are
 * used as a Documentum login ticket to get a session manager and open a session, which checks the
 * ticket. When the validator says the token needs renewal, a new client token is produced from
 * that session; otherwise the incoming token is returned. A DFC failure clears the cached entry
 * for the ticket and becomes an authentication service error.
 */
package com.emc.documentum.rest.security.provider;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.security.ticket.ClientTokenAuthToken;
import com.emc.documentum.rest.util.LogHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

public class ClientTokenAuthProvider extends AbstractClientTokenAuthProvider
        implements AuthenticationProvider {

    private static final Log LOGGER = LogFactory.getLog(ClientTokenAuthProvider.class);

    /**
     * Names that are null or empty are rejected before the cast, which supports limits to
     * ClientTokenAuthToken.
     */
    @Override
    public Authentication authenticate(Authentication authentication) {
        if ((authentication == null) || (authentication.getName() == null)
                || (authentication.getName().length() == 0))
            throw new UsernameNotFoundException(
                    MessageBundle.INSTANCE.get("E_BAD_CREDENTIALS_ERROR"));
        return clientTokenAuthenticate((ClientTokenAuthToken) authentication);
    }

    @Override
    public boolean supports(Class<? extends Object> authentication) {
        return ClientTokenAuthToken.class.isAssignableFrom(authentication);
    }

    private Authentication clientTokenAuthenticate(
            ClientTokenAuthToken authentication) {
        String repositoryId = RepositoryContextHolder.getRepositoryName();
        String user = (String) authentication.getPrincipal();
        // For this token type the credentials are the login ticket, so they are passed with
        // AuthType.LOGIN_TICKET instead of PASSWORD.
        String password = (String) authentication.getCredentials();
        IDfSessionManager sm = null;
        IDfSession session = null;
        try {
            LogHelper.trace(LOGGER, "Try login ticket login for user '%s'.", user);
            sm = memoryRepositorySessionManager.get(repositoryId, user,
                    password, AuthType.LOGIN_TICKET);
            LogHelper.trace(LOGGER, "Finish login ticket login for user '%s'.", user);

            // Opening the session is the step that checks the ticket; a rejected or expired ticket
            // fails here with DfException.
            session = getSession(sm, repositoryId);

            // The result is either the same token object or a new renewed one, and either way it
            // is marked authenticated before it is returned.
            authentication = checkClientTokenRenewal(authentication, session);

            if (!authentication.isAuthenticated())
                authentication.setAuthenticated(true);

            return authentication;
        }
        catch (DfException e) {
            clearCache(repositoryId, user, password, AuthType.LOGIN_TICKET);
            throw getWrappedException(sm, repositoryId, e);
        }
        finally {
            DfcSessions.release(session);
        }
    }

    /**
     * On renewal, the policy decides whether the current login ticket is reused or a new one is
     * issued.
     */
    private ClientTokenAuthToken checkClientTokenRenewal(
            ClientTokenAuthToken authToken, IDfSession session)
            throws DfException {
        return (clientTokenValidator
                .isRenewNeeded(authToken.getClientToken())) ? produceRestTicketToken(
                authToken,
                clientTokenExpirationPolicy.reuseLoginTicketPreferred(),
                session) : authToken;
    }

}
