/*
 * Authentication provider for pre-authenticated tokens. It obtains a repository session manager
 * and session for the token's principal and credential with AuthType.RSA, and on success returns a
 * new token carrying only ROLE_USER. The repository name is read from RepositoryContextHolder, so
 * it must be set for the current request before authenticate runs. A DfException clears the cached
 * entry for that user and becomes an AuthenticationServiceException. The session is released
 * whether the attempt succeeds or fails.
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
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;

public class RsaClearTrustAuthProvider extends AbstractAuthProvider implements AuthenticationProvider {

  private static final Log logger = LogFactory.getLog(RsaClearTrustAuthProvider.class);

  /**
   * Authenticates the pre-authenticated RSA ClearTrust principal against the repository.
   */
  @Override
  public Authentication authenticate(Authentication authentication) throws AuthenticationException {
    // A null token, null name or empty name gives UsernameNotFoundException. The cast relies on
    // supports, which Spring's ProviderManager checks before calling authenticate.
    if (authentication != null && authentication.getName() != null && authentication.getName().length() != 0) {
      return this.rsaAuthenticate((PreAuthenticatedAuthenticationToken) authentication);
    }
    throw new UsernameNotFoundException(MessageBundle.INSTANCE.get("E_BAD_CREDENTIALS_ERROR"));
  }

  public boolean supports(Class<? extends Object> authentication) {
    // Accepts PreAuthenticatedAuthenticationToken and its subclasses.
    return PreAuthenticatedAuthenticationToken.class.isAssignableFrom(authentication);
  }

  private Authentication rsaAuthenticate(PreAuthenticatedAuthenticationToken authentication) {
    String repositoryId = RepositoryContextHolder.getRepositoryName();
    String principal = authentication.getPrincipal().toString();
    Object credential = authentication.getCredentials();
    IDfSessionManager sm = null;
    IDfSession session = null;
    final AuthType authType = AuthType.RSA;

    try {
      LogHelper.trace(logger, "Try RSA cleartrust login for user '%s'.", principal);

      // Either this call or getSession may throw DfException, which sends control to the catch
      // block.
      sm = memoryRepositorySessionManager.get(repositoryId, principal, credential, authType);
      session = this.getSession(sm, repositoryId);

      LogHelper.trace(logger, "Finish RSA cleartrust login for user '%s'.", principal);

      Collection<GrantedAuthority> grantedAuthorities = new ArrayList<GrantedAuthority>();

      grantedAuthorities.add(new SimpleGrantedAuthority("ROLE_USER"));

      // A new token is built because authorities can only be given through the constructor; the
      // principal and credentials are kept as received.
      authentication = new PreAuthenticatedAuthenticationToken(authentication.getPrincipal(),
                                                               authentication.getCredentials(),
                                                               grantedAuthorities);

      // The three-argument constructor already marks the token authenticated, so this branch only
      // acts as a guard.
      if (!authentication.isAuthenticated()) {
        authentication.setAuthenticated(true);
      }
      return authentication;
    }
    catch (DfException e) {
      // Clears the cached entry with a null credential, keyed by repository, principal and auth
      // type, before the error is raised.
      clearCache(repositoryId, principal, null, authType);
      throw this.getWrappedException(sm, repositoryId, e);
    }
    finally {
      // Runs on both success and failure, so the session is always released.
      DfcSessions.release(session);
    }
  }

  /**
   * Despite the return type, this always throws, so the caller's throw statement never receives a
   * returned value. Trace logging of the session manager happens only when trace is enabled.
   */
  protected AuthenticationServiceException getWrappedException(IDfSessionManager sm, String repositoryId, DfException e) {
    if (logger.isTraceEnabled()) {
      LogHelper.trace(logger, e, "AUTHENTICATION: Fail (%s)", DfcSessions.toStringSessionManager(sm));
    }
    throw new AuthenticationServiceException(MessageBundle.INSTANCE.get("E_RSA_AUTHENTICATION_ERROR"), e);
  }

}
