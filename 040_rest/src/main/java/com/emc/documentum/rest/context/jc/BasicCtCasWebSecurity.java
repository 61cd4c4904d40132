/*
 * Groups four security chains that load only under the basic-ct-cas scheme, ranked 1 to 4 by
 * @Order. Chain 1 validates CAS tickets at the proxy receptor URL. Chains 2 and 3 serve logout at
 * the default and the legacy logout URL. Chain 4 accepts HTTP basic credentials, client tokens and
 * CAS proxy tickets together. Every chain takes its filters, providers and entry points from the
 * shared bean factories.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.filter.BasicAuthFilter;
import com.emc.documentum.rest.security.filter.CasAuthFilter;
import com.emc.documentum.rest.security.filter.CasTicketValidationFilter;
import com.emc.documentum.rest.security.filter.ClientTokenPostAuthFilter;
import com.emc.documentum.rest.security.filter.ClientTokenPreAuthFilter;
import com.emc.documentum.rest.security.profile.AuthSchemeProfile;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.core.annotation.Order;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter;

@AuthSchemeProfile(schemes = BasicCtCasWebSecurity.MODE)
public class BasicCtCasWebSecurity {

	/**
	 * Profile value used by every annotation here and also listed by the CAS runtime and bean
	 * factory, so both load under this scheme.
	 */
	public static final String MODE = "basic-ct-cas";

	@AuthSchemeProfile(schemes = BasicCtCasWebSecurity.MODE)
	@Order(1)
	public static class CasValidationWebSecurity extends AbstractCasValidationWebSecurity {
		@Override
		protected AuthenticationEntryPoint entryPoint() {
			return casBeans.basicCasEntryPoint();
		}
	}

	@AuthSchemeProfile(schemes = BasicCtCasWebSecurity.MODE)
	@Order(2)
	public static class CtLogoutWebSecurity extends AbstractCasLogoutWebSecurity {

		@Override
		public void afterPropertiesSet() throws Exception {
			super.afterPropertiesSet();
			this.setLogoutUrl(defaultRT.logoutUrl);
		}
	}

	@AuthSchemeProfile(schemes = BasicCtCasWebSecurity.MODE)
	@Order(3)
	public static class LegacyCtLogoutWebSecurity extends AbstractCasLogoutWebSecurity {

		@Override
		public void afterPropertiesSet() throws Exception {
			super.afterPropertiesSet();
			// Replaces the default logout URL with the legacy REST logout path, /cas/logout unless
			// configured, keeping the parent's CAS success redirect and HTTPS.
			this.setLogoutUrl(casRT.restServerLogoutUrl);
		}
	}

	@AuthSchemeProfile(schemes = BasicCtCasWebSecurity.MODE)
	@Order(4)
	public static class BasicAndCtAndCasWebSecurity extends AbstractWebSecurity {
		@Autowired
		protected CtAuthBeans ctBeans;

		@Autowired
		protected CasAuthBeans casBeans;

		@Autowired
		protected BasicAuthBeans basicBeans;

		protected AuthenticationProvider[] authenticationProviders() {
			AuthenticationProvider[] authProviders = { basicBeans.basicCtAuthProvider(),
					ctBeans.clientTokenAuthProvider(),
					casBeans.casProxyTicketAuthProvider(), };
			return authProviders;
		}

		protected AuthenticationEntryPoint entryPoint() {
			return casBeans.basicCasEntryPoint();
		}

		/**
		 * Keep these calls in this order. Later calls position filters relative to
		 * CasTicketValidationFilter and ClientTokenPostAuthFilter, and Spring Security can anchor
		 * on those classes only after earlier calls have registered them. The result puts basic
		 * auth before the pre-authenticated filter and client-token pre-auth after it. Ticket
		 * validation comes before the username/password filter, followed by client-token post-auth
		 * and then CAS auth.
		 */
		protected void configureSecurityFilters(HttpSecurity http) throws Exception {
			http.addFilterBefore(basicAuthFilter(), AbstractPreAuthenticatedProcessingFilter.class)
					.addFilterAfter(clientTokenPreAuthFilter(), AbstractPreAuthenticatedProcessingFilter.class)
					.addFilterBefore(casValidationFilter(), UsernamePasswordAuthenticationFilter.class)
					.addFilterAfter(ctBeans.clientTokenPostAuthFilter(), CasTicketValidationFilter.class)
					.addFilterAfter(casAuthFilter(), ClientTokenPostAuthFilter.class);
		}

		@Bean
		public BasicAuthFilter basicAuthFilter() {
			return basicBeans.basicAuthFilter(this.authenticationManagerBean());
		}

		@Bean
		public ClientTokenPreAuthFilter clientTokenPreAuthFilter() {
			return ctBeans.clientTokenPreAuthFilter(this.authenticationManagerBean());
		}

		@Bean
		public CasTicketValidationFilter casValidationFilter() {
			return casBeans.casValidationFilter(this.authenticationManagerBean());
		}

		@Bean
		public CasAuthFilter casAuthFilter() {
			CasAuthFilter casAuthFilter = casBeans.casAuthFilter(this.authenticationManagerBean());
			// Only this combined chain turns bypass-for-error on; the ct-cas chain uses the filter
			// as the factory builds it.
			casAuthFilter.setBypassForError(true);
			return casAuthFilter;
		}
	}
}
