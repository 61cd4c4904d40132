/*
 * Spring Security provider that logs a CasProxyAuthToken in to the repository named by
 * RepositoryContextHolder, passing the CAS principal object as credentials. Opening a session
 * through the obtained session manager completes the login; the token is then marked authenticated
 * and returned as is, or converted into a REST ticket token when clientTokenSupport is set. The
 * session is released on every exit path, and a DfException clears ContextHolder before being
 * rethrown wrapped.
 */
package com.emc.documentum.rest.security.provider;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.ContextHolder;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.security.ticket.CasProxyAuthToken;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * Authenticates a CAS proxy token by logging in to the current repository
 * with the CAS principal. When client token support is enabled, the
 * authenticated token is converted into a REST ticket token.
 */

public class CasProxyTicketAuthProvider extends AbstractClientTokenAuthProvider
        implements AuthenticationProvider {

    private static final Log logger = LogFactory
            .getLog(CasProxyTicketAuthProvider.class);
    /**
     * Off by default, so the CAS token itself is returned unless the setter enables conversion.
     */
    private boolean         clientTokenSupport = false;

    public CasProxyTicketAuthProvider() {
        super();
    }

    public void setClientTokenSupport(boolean clientTokenSupport) {
        this.clientTokenSupport = clientTokenSupport;
    }

    @Override
    public Authentication authenticate(Authentication authentication)
            throws AuthenticationException {

        // getName comes from the token's principal, which is the CAS principal's name, so a blank
        // name is rejected before any repository call.
        if (authentication == null || authentication.getName() == null ||
             authentication.getName().length() == 0)   {
            throw new UsernameNotFoundException(MessageBundle.INSTANCE.get("E_BAD_CREDENTIALS_ERROR"));
        }
       
        // The cast depends on supports admitting only CasProxyAuthToken and its subclasses.
        return casProxyAuthenticate((CasProxyAuthToken) authentication);

    }

    @Override
    public boolean supports(Class<? extends Object> authentication) {

        return CasProxyAuthToken.class.isAssignableFrom(authentication);
    }

    private Authentication casProxyAuthenticate(
            CasProxyAuthToken authentication) {

        String repositoryId = RepositoryContextHolder.getRepositoryName();
        String user = (String) authentication.getName();

        IDfSessionManager sm = null;
        IDfSession session = null;
        try {
            if (logger.isTraceEnabled()) {
                logger.trace(String.format("Try cas proxy login against "
                        + "repository '%s' for user '%s'", repositoryId, user));
            }

            sm = memoryRepositorySessionManager.get(repositoryId, user,
                    authentication.getCredentials(), AuthType.CAS_PROXY);

            // The session is needed both to finish the login and as input to
            // produceRestTicketToken; the finally block releases it only after the return value is
            // built.
            session = getSession(sm, repositoryId);

            if (logger.isTraceEnabled()) {
                logger.trace(String.format("Finish cas proxy login " + "for "
                        + "user '%s'", user));
            }

            if (!authentication.isAuthenticated()) {
                authentication.setAuthenticated(true);
            }

            return (this.clientTokenSupport) ? (Authentication) produceRestTicketToken(
                    authentication,false,session) : authentication;
        } catch (DfException e) {
            // sm is still null here if the get call above failed, and getWrappedException receives
            // it as is.
            ContextHolder.clear();
            throw getWrappedException(sm, repositoryId, e);
        } finally {
            // release the session obtained for the login
            DfcSessions.release(session);
        }

    }

}
