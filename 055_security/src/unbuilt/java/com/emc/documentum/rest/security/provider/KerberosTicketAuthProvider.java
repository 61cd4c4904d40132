/*
 * Authenticates a Kerberos token by opening a repository session for its user, passing the
 * delegated credential as a ticket-granting ticket. The login name comes from the token's
 * principal, and the repository comes from the current thread's repository context. On success the
 * token is marked authenticated; with client token support on, a client token built from the open
 * session is returned instead. On a repository error the cache is cleared for the same key and a
 * wrapped exception is thrown, and the session is released in every case.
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
import com.emc.documentum.rest.util.UsernameUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ietf.jgss.GSSName;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

public class KerberosTicketAuthProvider extends AbstractClientTokenAuthProvider  implements
        AuthenticationProvider {

    private static final Log logger = LogFactory
            .getLog(KerberosTicketAuthProvider.class);

    /**
     * Defaults to false, so the Kerberos token itself is returned unless this is enabled.
     */
    private boolean clientTokenSupport;

    /**
     * Client token support is disabled by default.
     */
    public void setClientTokenSupport(boolean clientTokenSupport) {
        this.clientTokenSupport = clientTokenSupport;
    }

    @Override
    public Authentication authenticate(Authentication authentication)
            throws AuthenticationException {
        // A null token or an empty name is rejected before the cast below, which relies on
        // supports() admitting only KerberosAuthToken.
        if (authentication == null || authentication.getName() == null
                || authentication.getName().length() == 0) {
            throw new UsernameNotFoundException(MessageBundle.INSTANCE.get("E_BAD_CREDENTIALS_ERROR"));
        }

        return kerberosAuthenticate((KerberosAuthToken) authentication);
    }    
    

    @Override
    public boolean supports(Class<? extends Object> authentication) {
        return KerberosAuthToken.class.isAssignableFrom(authentication);
    }

    private Authentication kerberosAuthenticate(KerberosAuthToken authentication) {
        String repositoryId = RepositoryContextHolder.getRepositoryName();
        GSSName user = (GSSName) authentication.getPrincipal();
        String userStr = user.toString();
        Object tgt = authentication.getCredentials();

        // Uses the same realm-suffix rule as the filter's onSuccessfulAuthentication, so the
        // session key and the stored login name agree.
        String loginName = UsernameUtil.hasRealmSuffix(userStr)? UsernameUtil.removeDomainSuffix(userStr):userStr;
        IDfSessionManager sm = null;
        IDfSession session = null;
        try {
            if (logger.isTraceEnabled()) {
                logger.trace(String.format("Try Kerberos login for user '%s'.", user));
            }
            sm = memoryRepositorySessionManager.get(repositoryId, loginName, tgt, AuthType.KERBEROS_TGT);
            session = getSession(sm, repositoryId);

            if (logger.isTraceEnabled()) {
                logger.trace(String.format("Finish Kerberos login for user '%s'.", user));
            }

            if (!authentication.isAuthenticated()) {
                authentication.setAuthenticated(true);
            }
            return clientTokenSupport ? (Authentication) produceRestTicketToken(authentication,
                    false, session) : authentication;
        } catch (DfException e) {
            // Passes the same four values given to get above, so it targets the entry that failed.
            clearCache(repositoryId, loginName, tgt, AuthType.KERBEROS_TGT);
            throw getWrappedException(sm, repositoryId, e);
        } finally {
            // Runs only after produceRestTicketToken has finished with the session.
            DfcSessions.release(session);
        }
    }
}
