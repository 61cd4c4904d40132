/*
 * Sets up the chain that receives CAS proxy callbacks and validates CAS tickets. It is rooted at
 * the configured proxy receptor URL, requires HTTPS, and authenticates only through the CAS proxy
 * ticket provider. It inserts the ticket validation filter ahead of the pre-authenticated
 * processing filter.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.filter.CasTicketValidationFilter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter;

public class AbstractCasValidationWebSecurity extends AbstractWebSecurity {

	@Autowired
	protected CasRuntime casRT;

	@Autowired
	protected CasAuthBeans casBeans;

	protected AuthenticationProvider[] authenticationProviders() {
		AuthenticationProvider[] authProviders = { casBeans.casProxyTicketAuthProvider() };
		return authProviders;
	}

	protected AuthenticationEntryPoint entryPoint() {
		return casBeans.casEntryPoint();
	}

	protected void configureSecurityFilters(HttpSecurity http) throws Exception {
		http.addFilterBefore(casValidationFilter(), AbstractPreAuthenticatedProcessingFilter.class);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// The base setup runs first, so the root URL and HTTPS flag set here replace whatever it
		// assigned.
		super.afterPropertiesSet();
		this.setRootAuthUrl(casRT.proxyReceptorUrl);
		this.setRequireHttps(true);
	}

	@Bean
	public CasTicketValidationFilter casValidationFilter() {
		// The filter is built with this configuration's own authentication manager rather than a
		// shared one.
		return casBeans.casValidationFilter(this.authenticationManagerBean());
	}
}
