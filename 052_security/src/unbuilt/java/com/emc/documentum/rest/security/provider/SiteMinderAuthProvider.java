/*
 * Authenticates pre-authenticated (SiteMinder) tokens by opening a repository session for the
 * token's user. authenticate rejects a missing or nameless token and then delegates to
 * smAuthenticate. smAuthenticate takes the repository name from RepositoryContextHolder and gets a
 * session manager keyed by repository, user, credential and the SITEMINDER auth type. On success
 * it returns a new authenticated token with ROLE_USER. A DfException makes it call clearCache and
 * turns the error into an AuthenticationServiceException.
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

import org.apache.commons.lang.StringUtils;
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

public class SiteMinderAuthProvider extends AbstractAuthProvider implements AuthenticationProvider {

    private static final Log logger = LogFactory.getLog(SiteMinderAuthProvider.class);

    @Override
    public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        // A null token or an empty name, such as "", fails before any repository work is done.
        if (authentication == null || StringUtils.isEmpty(authentication.getName())) {
            throw new UsernameNotFoundException(MessageBundle.INSTANCE.get("E_BAD_CREDENTIALS_ERROR"));
        }

        // The cast relies on supports having admitted only PreAuthenticatedAuthenticationToken and
        // its subclasses.
        return smAuthenticate((PreAuthenticatedAuthenticationToken) authentication);
    }

    @Override
    public boolean supports(Class<? extends Object> authentication) {
        return (PreAuthenticatedAuthenticationToken.class.isAssignableFrom(authentication));
    }

    private Authentication smAuthenticate(PreAuthenticatedAuthenticationToken authentication) {
        // The repository comes from the holder for the current request context, not from the
        // token.
        String repositoryId = RepositoryContextHolder.getRepositoryName();
        String username = authentication.getName();
        Object credential = authentication.getCredentials();

        IDfSessionManager sm = null;
        IDfSession session = null;
        AuthType authType = AuthType.SITEMINDER;

        try {
            if (logger.isTraceEnabled()) {
                logger.trace(String.format("Try Siteminder login for user '%s'.", username));
            }

            sm = memoryRepositorySessionManager.get(repositoryId, username, credential, authType);
            // The session is opened only to prove that the login works. The finally block releases
            // it on both success and failure.
            session = getSession(sm, repositoryId);

            if (logger.isTraceEnabled()) {
                logger.trace(String.format("Finish Siteminder login for user '%s'.", username));

            }

            // The token passed in is replaced rather than changed: the same principal and
            // credentials are kept, and ROLE_USER is the single authority.
            Collection<GrantedAuthority> grantedAuthorities = new ArrayList<GrantedAuthority>();
            grantedAuthorities.add(new SimpleGrantedAuthority("ROLE_USER"));
            authentication = new PreAuthenticatedAuthenticationToken(authentication.getPrincipal(), authentication.getCredentials(), grantedAuthorities);
            authentication.setAuthenticated(true);

            return authentication;
        } catch (DfException e) {
            // The credential argument here is null rather than the token's credential.
            clearCache(repositoryId, username, null, authType);
            // getWrappedException throws the AuthenticationServiceException itself, so this throw
            // statement is never reached.
            throw getWrappedException(sm, repositoryId, e);
        } finally {
            // This runs after the return value or exception is decided. session is still null if
            // getting the manager failed.
            DfcSessions.release(session);
        }
    }

    protected AuthenticationServiceException getWrappedException(IDfSessionManager sm, String repositoryId, DfException e) {
        if (logger.isTraceEnabled()) {
            logger.trace(String.format("AUTHENTICATION: Fail (%s)", DfcSessions.toStringSessionManager(sm)), e);
        }

        // The original DfException is kept as the cause, while the caller sees only the
        // E_SM_AUTHENTICATION_ERROR message.
        throw new AuthenticationServiceException(MessageBundle.INSTANCE.get("E_SM_AUTHENTICATION_ERROR"), e);
    }
}
