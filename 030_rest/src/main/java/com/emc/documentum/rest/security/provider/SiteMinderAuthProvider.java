/*
 * Authenticates a SiteMinder pre-authenticated token against the repository bound to the current
 * request context. It obtains a session manager for the token's user name and credential, then
 * opens a session. Opening the session is what proves the login works. On success it returns a new
 * authenticated token that carries ROLE_USER. On a DfException it clears the stored entry for that
 * repository, user and auth type, then raises an AuthenticationServiceException. The session is
 * released whether the login succeeds or fails.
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

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;

public class SiteMinderAuthProvider extends AbstractAuthProvider implements AuthenticationProvider {
   private static final Log LOGGER = LogFactory.getLog(SiteMinderAuthProvider.class);

      @Override
   public Authentication authenticate(Authentication authentication) {
      // A null token or an empty user name is rejected before any repository call is made.
      if (authentication == null || StringUtils.isEmpty(authentication.getName())) {
         throw new UsernameNotFoundException(
            MessageBundle.INSTANCE.get("E_BAD_CREDENTIALS_ERROR"));
      }
      // The cast holds because supports only accepts PreAuthenticatedAuthenticationToken and its
      // subclasses.
      return smAuthenticate((PreAuthenticatedAuthenticationToken) authentication);
   }

      @Override
   public boolean supports(Class<? extends Object> authentication) {
      return PreAuthenticatedAuthenticationToken.class.isAssignableFrom(authentication);
   }

      private Authentication smAuthenticate(PreAuthenticatedAuthenticationToken authentication) {
      String repositoryId = RepositoryContextHolder.getRepositoryName();
      String username = authentication.getName();
      Object credential = authentication.getCredentials();
      IDfSessionManager sm = null;
      IDfSession session = null;
      AuthType authType = AuthType.SITEMINDER;
      try {
         LogHelper.trace(LOGGER, "Try Siteminder login for user '%s'.", username);

         // The session manager is keyed by repository, user, credential and the SITEMINDER auth
         // type, and the catch block clears the entry under the same repository, user and type.
         sm = memoryRepositorySessionManager.get(repositoryId, username, credential, authType);
         // Repository login errors surface here as a DfException, which sends control to the catch
         // block.
         session = getSession(sm, repositoryId);

         LogHelper.trace(LOGGER, "Finish Siteminder login for user '%s'.", username);

         // use spring GrantedAuthority class as container for attributes
         Collection<GrantedAuthority> grantedAuthorities = new ArrayList<GrantedAuthority>();

         // reference to the generic user role
         GrantedAuthority userGrantedAuthority = new SimpleGrantedAuthority(
                     "ROLE_USER");
         grantedAuthorities.add(userGrantedAuthority);

         // The new token keeps the original principal and credentials but adds the granted
         // authorities, so downstream checks see the user as ROLE_USER.
         authentication = new PreAuthenticatedAuthenticationToken(
            authentication.getPrincipal(),
            authentication.getCredentials(),
            grantedAuthorities);
            authentication.setAuthenticated(true);
         return authentication;
      } catch (DfException e) {
         clearCache(repositoryId, username, null, authType);
         throw getWrappedException(sm, repositoryId, e);
      } finally {
         // The session stays null if getSession failed, and it is released on both the success
         // path and the failure path.
         DfcSessions.release(session);
      }
   }

   /**
    * The exception is thrown inside this method, so it never returns normally. The session
    * manager's description is logged with the cause only when trace logging is enabled.
    */
   protected AuthenticationServiceException getWrappedException(IDfSessionManager sm, String
            repositoryId, DfException e) {
      if (LOGGER.isTraceEnabled()) {
         LOGGER.trace(String.format("AUTHENTICATION: Fail (%s)",
            DfcSessions.toStringSessionManager(sm)), e);
      }
      throw new AuthenticationServiceException(
         MessageBundle.INSTANCE.get("E_SM_AUTHENTICATION_ERROR"), e);
   }
}
