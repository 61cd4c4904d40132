/*
 * Builds the CAS pieces that both CAS modes share, from CasRuntime settings: an auth filter, a
 * ticket validation filter, the proxy ticket provider, two entry points and a CAS 2.0 proxy ticket
 * validator. The validator and the validation filter share one proxy-granting ticket storage. That
 * storage is expected to come from the imported XML file, which the pgt storage property selects
 * and which defaults to inmemory. The two filter factories are plain methods, so each call creates
 * a new filter, and the web security classes wrap these in their own beans.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.entry.BasicAndCasAuthEntryPoint;
import com.emc.documentum.rest.security.entry.CasAuthEntryPoint;
import com.emc.documentum.rest.security.filter.CasAuthFilter;
import com.emc.documentum.rest.security.filter.CasTicketValidationFilter;
import com.emc.documentum.rest.security.profile.AuthSchemeProfile;
import com.emc.documentum.rest.security.provider.CasProxyTicketAuthProvider;

import org.jasig.cas.client.proxy.ProxyGrantingTicketStorage;
import org.jasig.cas.client.validation.Cas20ProxyTicketValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;
import org.springframework.security.authentication.AuthenticationManager;

@AuthSchemeProfile(schemes = {CtCasWebSecurity.MODE,
		BasicCtCasWebSecurity.MODE })
@Configuration
@ImportResource("classpath*:META-INF/spring/template/rest-api-ct-cas-pgt-storage-${rest.security.auth.cas.client.pgt.storage:inmemory}.xml")
public class CasAuthBeans {

	@Autowired
	private DefaultSecurityRuntime defaultRT;

	@Autowired
	private CasRuntime casRT;

	@Autowired
	private ProxyGrantingTicketStorage proxyGrantingTicketStorage;

	// Wires the filter to the CAS login and tickets URLs and the REST server name, with renew and
	// gateway off. Its entry point comes from casEntryPoint, and inside a @Configuration class
	// that call returns the container's single instance.
	public CasAuthFilter casAuthFilter(AuthenticationManager authenticationManager) {
		CasAuthFilter filter = new CasAuthFilter();
		filter.setCasServerLoginUrl(casRT.casServerLoginUrl);
		filter.setCasServerTicketUrl(casRT.casServerTicketsUrl);
		filter.setServerName(casRT.restServerUrl);
		filter.setRenew(false);
		filter.setGateway(false);
		filter.setAuthenticationEntryPoint(casEntryPoint());
		return filter;
	}

	// Validation keeps no session and does no redirect afterwards, and a failed validation does
	// not throw. The caller's authentication manager receives the ticket, and callbacks arriving
	// at the proxy receptor URL store proxy-granting tickets in the shared storage.
	public CasTicketValidationFilter casValidationFilter(AuthenticationManager authenticationManager) {
		CasTicketValidationFilter filter = new CasTicketValidationFilter();
		filter.setServerName(casRT.restServerUrl);
		filter.setRedirectAfterValidation(false);
		filter.setUseSession(false);
		filter.setAuthenticationManager(authenticationManager);
		filter.setProxyServerName(casRT.proxyService);
		filter.setExceptionOnValidationFailure(false);
		filter.setProxyReceptorUrl(casRT.proxyReceptorUrl);
		filter.setProxyGrantingTicketStorage(proxyGrantingTicketStorage);
		filter.setTicketValidator(cas20ProxyTicketValidator());
		return filter;
	}

	@Bean
	public CasProxyTicketAuthProvider casProxyTicketAuthProvider() {
		CasProxyTicketAuthProvider authProvider = new CasProxyTicketAuthProvider();
		authProvider.setClientTokenSupport(true);
		return authProvider;
	}

	@Bean
	public CasAuthEntryPoint casEntryPoint() {
		CasAuthEntryPoint entryPoint = new CasAuthEntryPoint();
		entryPoint.setRealmName(defaultRT.realmName);
		entryPoint.setCasServerTicketUrl(casRT.casServerTicketsUrl);
		return entryPoint;
	}

	@Bean
	public BasicAndCasAuthEntryPoint basicCasEntryPoint() {
		BasicAndCasAuthEntryPoint entryPoint = new BasicAndCasAuthEntryPoint();
		entryPoint.setRealmName(defaultRT.realmName);
		entryPoint.setCasServerTicketUrl(casRT.casServerTicketsUrl);
		return entryPoint;
	}

	@Bean
	public Cas20ProxyTicketValidator cas20ProxyTicketValidator() {
		Cas20ProxyTicketValidator validator = new Cas20ProxyTicketValidator(casRT.casServerUrl);
		// Accepts any proxy chain; the callback URL tells CAS where to deliver proxy-granting
		// tickets, which land in the storage that the validation filter also uses.
		validator.setAcceptAnyProxy(true);
		validator.setProxyCallbackUrl(getCallbackUrl());
		validator.setProxyGrantingTicketStorage(proxyGrantingTicketStorage);
		return validator;
	}

	// Drops one trailing slash only, so "svc/" becomes "svc" and "svc//" becomes "svc/"; an empty
	// value stays empty.
	private String normalizeCallbackUrl() {
		return casRT.callbackServiceUrl.endsWith("/")
				? casRT.callbackServiceUrl.substring(0, casRT.callbackServiceUrl.length() - 1)
				: casRT.callbackServiceUrl;
	}

	private String normalizeProxyReceptorUrl() {
		return casRT.proxyReceptorUrl.startsWith("/") ? casRT.proxyReceptorUrl : "/" + casRT.proxyReceptorUrl;
	}

	// Joins the two parts with exactly one slash: "svc/" and "cas/proxy/receptor" give
	// "svc/cas/proxy/receptor". With an empty callback URL the result is just the receptor path.
	private String getCallbackUrl() {
		return normalizeCallbackUrl() + normalizeProxyReceptorUrl();
	}
}
