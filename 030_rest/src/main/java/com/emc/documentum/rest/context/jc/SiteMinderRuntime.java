package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.profile.AuthSchemeProfile;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

/**
 * Provides runtime configurations specific to SiteMinder auth scheme.
 */
@AuthSchemeProfile(schemes = "siteminder")
@Configuration
@PropertySource("classpath:rest-api-runtime.properties")
public class SiteMinderRuntime extends SecurityRuntimeBase {
    /**
     * The defaults are the names a SiteMinder web agent uses: the session cookie SMSESSION and the
     * user header SM_USER.
     */
    @Value("${rest.security.siteminder.cookie.name:SMSESSION}")
    public String credentialCookieName;

    @Value("${rest.security.siteminder.user.header:SM_USER}")
    public String principalHeaderName;
}
