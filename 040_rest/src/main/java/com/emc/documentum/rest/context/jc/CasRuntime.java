/*
 * Binds CAS and REST server settings from rest-api-runtime.properties into public fields, which
 * the CAS bean factory and the web security classes read directly. It loads only under the two CAS
 * schemes. Most settings default to an empty string when the property is absent.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.profile.AuthSchemeProfile;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@AuthSchemeProfile(schemes = { CtCasWebSecurity.MODE,
		BasicCtCasWebSecurity.MODE })
@Configuration
@PropertySource("classpath:rest-api-runtime.properties")
public class CasRuntime extends SecurityRuntimeBase {

	@Value("${rest.security.auth.cas.client.pgt.storage:inmemory}")
	public String clientPgtStorage;

	@Value("${rest.security.cas.server.url:}")
	public String casServerUrl;

	@Value("${rest.security.cas.server.login.url:}")
	public String casServerLoginUrl;

	@Value("${rest.security.cas.server.tickets.url:}")
	public String casServerTicketsUrl;

	@Value("${rest.security.cas.server.logout.url:}")
	public String casServerLogoutUrl;

	@Value("${rest.security.cas.proxy.service:}")
	public String proxyService;

	// This default path serves both as the validation chain's root URL and as the receptor part of
	// the proxy callback URL.
	@Value("${rest.security.cas.proxy.receptor.url:/cas/proxy/receptor}")
	public String proxyReceptorUrl;

	@Value("${rest.security.cas.callback.service.url:}")
	public String callbackServiceUrl;

	@Value("${rest.security.server.url:}")
	public String restServerUrl;

	@Value("${rest.security.logout.url:/cas/logout}")
	public String restServerLogoutUrl;
}
