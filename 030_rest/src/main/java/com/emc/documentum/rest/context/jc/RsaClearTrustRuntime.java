package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.profile.AuthSchemeProfile;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

/**
 * Provides runtime configurations specific to RSA ClearTrust auth scheme.
 */
@AuthSchemeProfile(schemes = RsaClearTrustWebSecurity.MODE)
@Configuration
@PropertySource("classpath:rest-api-runtime.properties")
public class RsaClearTrustRuntime extends SecurityRuntimeBase {
    /**
     * An empty value keeps the filter's own default: the session cookie CTSESSION and the user
     * headers ct-remote-user, CT-REMOTE-USER, ct_remote_user, CT_REMOTE_USER, HTTP_CT_REMOTE_USER.
     */
    @Value("${rest.security.cleartrust.cookie.name:}")
    public String credentialCookieName;

    @Value("${rest.security.cleartrust.user.header:}")
    public String principalHeaderName;

    /**
     * host:port of the ClearTrust dispatcher, handed to the repository's sign-in plug-in; empty
     * for none.
     */
    @Value("${rest.security.cleartrust.dispatcher.address:}")
    public String dispatcherAddress;
}
