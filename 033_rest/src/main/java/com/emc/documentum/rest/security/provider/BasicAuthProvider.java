/*
 * Spring authentication provider for username/password logins against a Documentum repository. It
 * takes the repository from RepositoryContextHolder, gets a password-based session manager from
 * the inherited store and opens a session to check the credentials. On success it returns a token
 * with ROLE_USER, turned into a client token when client token support is enabled; on a DFC
 * failure it clears the cached entry and raises an authentication service error.
 */
package com.emc.documentum.rest.security.provider;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.util.LogHelper;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

public class BasicAuthProvider extends AbstractClientTokenAuthProvider implements
        AuthenticationProvider {

    private static final Log LOGGER = LogFactory
            .getLog(BasicAuthProvider.class);

    /**
     * A null token, or a name that is null or empty, is rejected as bad credentials before any
     * repository call. The cast relies on supports limiting this provider to
     * UsernamePasswordAuthenticationToken.
     */
    @Override
    public Authentication authenticate(Authentication authentication) {
        if ((authentication == null) || (authentication.getName() == null)
                || (authentication.getName().length() == 0))
            throw new UsernameNotFoundException(
                    MessageBundle.INSTANCE.get("E_BAD_CREDENTIALS_ERROR"));
        return basicAuthenticate((UsernamePasswordAuthenticationToken) authentication);
    }

    @Override
    public boolean supports(Class<? extends Object> authentication) {
        return UsernamePasswordAuthenticationToken.class
                .isAssignableFrom(authentication);
    }

    /**
     * The session is only needed to check the login and to issue a ticket, so the finally block
     * releases it whether login succeeds or fails.
     */
    private Authentication basicAuthenticate(
            UsernamePasswordAuthenticationToken authentication) {
        String repositoryId = RepositoryContextHolder.getRepositoryName();
        String user = (String) authentication.getPrincipal();
        String password = (String) authentication.getCredentials();
        IDfSessionManager sm = null;
        IDfSession session = null;
        try {
            LogHelper.trace(LOGGER, "Try basic login for user '%s'.", user);
            sm = memoryRepositorySessionManager.get(repositoryId, user,
                    password, AuthType.PASSWORD);
            // Throws DfException when the password is rejected, which sends control to the catch
            // block before any token is built.
            session = getSession(sm, repositoryId);
            LogHelper.trace(LOGGER, "Finish basic login for user '%s'.", user);

            // Each successful basic login is granted the single ROLE_USER authority.
            Collection<GrantedAuthority> grantedAuthorities = new ArrayList<GrantedAuthority>();
            grantedAuthorities.add(new SimpleGrantedAuthority("ROLE_USER"));

            AbstractAuthenticationToken authorizedToken = new UsernamePasswordAuthenticationToken(
                    authentication.getPrincipal(),
                    authentication.getCredentials(), grantedAuthorities);

            // Reuse is passed as false, so a new login ticket is always issued for a password
            // login.
            if (clientTokenSupport)
                authorizedToken = produceRestTicketToken(authorizedToken, false,
                        session);

            // Details from the incoming request token are copied onto whichever token is returned,
            // plain or client token.
            authorizedToken.setDetails(authentication.getDetails());

            if (!authorizedToken.isAuthenticated())
                authorizedToken.setAuthenticated(true);

            return authorizedToken;
        }
        catch (DfException e) {
            // The failed credential set is dropped from the store before the wrapped exception is
            // thrown.
            clearCache(repositoryId, user, password, AuthType.PASSWORD);
            throw getWrappedException(sm, repositoryId, e);
        }
        finally {
            DfcSessions.release(session);
        }
    }

}
