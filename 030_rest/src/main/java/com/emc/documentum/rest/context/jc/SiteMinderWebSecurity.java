/*
 * Wires SiteMinder pre-authentication into the Spring Security setup when the "siteminder" auth
 * scheme profile is active. The filter reads the principal and credential from request values
 * whose names come from SiteMinderRuntime. It passes them to the authentication manager, and the
 * manager relies on the single SiteMinder provider returned here. On failure the filter hands off
 * to the entry point, which answers with a 401 challenge carrying the realm name from defaultRT.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.entry.SiteMinderAuthEntryPoint;
import com.emc.documentum.rest.security.filter.SiteMinderAuthFilter;
import com.emc.documentum.rest.security.profile.AuthSchemeProfile;
import com.emc.documentum.rest.security.provider.SiteMinderAuthProvider;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.core.annotation.Order;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter;

@AuthSchemeProfile(schemes = "siteminder")
@Order(1)
@Import(SiteMinderRuntime.class)
public class SiteMinderWebSecurity extends AbstractWebSecurity {
   public static final String MODE = "siteminder";
      @Autowired protected SiteMinderRuntime smRT;

      @Override
   protected AuthenticationProvider[] authenticationProviders() {
      return new AuthenticationProvider[] {
         siteMinderAuthProvider()
         };
   }

      @Override
   protected AuthenticationEntryPoint entryPoint() {
      return siteMinderEntryPoint();
   }

      @Override
   protected void configureSecurityFilters(HttpSecurity http) throws Exception {

            // Placing the filter before AbstractPreAuthenticatedProcessingFilter lets it set up
            // the pre-authenticated token before the later filters in the chain run.
            http.addFilterBefore(siteMinderAuthFilter(), AbstractPreAuthenticatedProcessingFilter
            .class);
   }

   @Bean
   public SiteMinderAuthProvider siteMinderAuthProvider() {
      return new SiteMinderAuthProvider();
   }

      @Bean
   public SiteMinderAuthFilter siteMinderAuthFilter() {
      SiteMinderAuthFilter filter = new SiteMinderAuthFilter();
      filter.setAuthenticationManager(authenticationManagerBean());
      filter.setEntryPoint(siteMinderEntryPoint());
            // The credential is looked up by the configured cookie name, which defaults to
            // SMSESSION; the principal by the user header name, which defaults to SM_USER.
            filter.setCredentialsRequestHeader(smRT.credentialCookieName);
            filter.setPrincipalRequestHeader(smRT.principalHeaderName);
            // With false, a failed authentication ends the request through the entry point instead
            // of letting it continue down the chain unauthenticated.
            filter
            .setContinueFilterChainOnUnsuccessfulAuthentication(false);
      return filter;
   }

      @Bean
   public SiteMinderAuthEntryPoint siteMinderEntryPoint() {
      SiteMinderAuthEntryPoint entryPoint = new SiteMinderAuthEntryPoint();
            entryPoint.setRealmName(defaultRT.realmName);
      return entryPoint;
   }

}
