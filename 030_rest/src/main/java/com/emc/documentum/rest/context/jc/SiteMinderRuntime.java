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
     * The empty default after the colon lets the context start with these properties unset; each
     * name is then an empty string.
     */
    @Value("${rest.security.siteminder.cookie.name:}")
    public String credentialCookieName;

    @Value("${rest.security.siteminder.user.header:}")
    public String principalHeaderName;
}
