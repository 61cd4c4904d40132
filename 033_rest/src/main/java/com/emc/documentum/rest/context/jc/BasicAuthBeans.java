package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.entry.BasicAuthEntryPoint;
import com.emc.documentum.rest.security.filter.BasicAuthFilter;
import com.emc.documentum.rest.security.provider.BasicAuthProvider;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;

/**
 * The beans of HTTP basic authentication: the provider that logs in to the repository with the
 * user name and password, the filter that reads them from the Authorization header, and the
 * entry point that challenges for them.
 */
@Configuration
public class BasicAuthBeans {
    @Autowired
    private DefaultSecurityRuntime defaultRT;

    public BasicAuthFilter basicAuthFilter(AuthenticationManager authenticationManager) {
        BasicAuthFilter filter = new BasicAuthFilter();
        filter.setAuthenticationManager(authenticationManager);
        filter.setAuthenticationEntryPoint(basicEntryPoint());
        return filter;
    }

    @Bean
    public BasicAuthProvider basicAuthProvider() {
        return new BasicAuthProvider();
    }

    /**
     * Basic authentication of the modes with client tokens (ct): a sign-in also issues the client
     * token.
     */
    @Bean
    public BasicAuthProvider basicCtAuthProvider() {
        BasicAuthProvider provider = new BasicAuthProvider();
        provider.setClientTokenSupport(true);
        return provider;
    }

    @Bean
    public BasicAuthEntryPoint basicEntryPoint() {
        BasicAuthEntryPoint entryPoint = new BasicAuthEntryPoint();
        entryPoint.setRealmName(defaultRT.realmName);
        return entryPoint;
    }
}
