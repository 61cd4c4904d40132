/*
 * Sets up the chain for the basic mode. It gives the base class the basic provider and entry point
 * from BasicAuthBeans, and it adds a BasicAuthFilter built on this configuration's authentication
 * manager. The user name and password the filter reads are then checked by that same provider, and
 * failures go to the basic entry point.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.filter.BasicAuthFilter;
import com.emc.documentum.rest.security.profile.AuthSchemeProfile;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.core.annotation.Order;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter;

/**
 * HTTP basic authentication (rest.security.auth.mode=basic, the default): every request under the
 * root URL logs in to the repository of the request with the user name and password of the
 * Authorization header.
 */
@AuthSchemeProfile(schemes = BasicWebSecurity.MODE)
@Order(4)
public class BasicWebSecurity extends AbstractWebSecurity {

    /**
     * The scheme name AuthSchemeProfile matches; with Order 4, this chain comes after chains of
     * lower order, such as the anonymous one at 0.
     */
    public static final String MODE = "basic";

    @Autowired
    protected BasicAuthBeans basicBeans;

    @Override
    protected AuthenticationProvider[] authenticationProviders() {
        return new AuthenticationProvider[]{basicBeans.basicAuthProvider()};
    }

    @Override
    protected AuthenticationEntryPoint entryPoint() {
        return basicBeans.basicEntryPoint();
    }

    @Override
    protected void configureSecurityFilters(HttpSecurity http) throws Exception {
        // Placed before the pre-authenticated filters, so the Authorization header is handled
        // ahead of any such filter in this chain.
        http.addFilterBefore(basicAuthFilter(), AbstractPreAuthenticatedProcessingFilter.class);
    }

    @Bean
    public BasicAuthFilter basicAuthFilter() {
        // authenticationManagerBean exposes the manager built from authenticationProviders, so the
        // filter authenticates against basicAuthProvider alone.
        return basicBeans.basicAuthFilter(this.authenticationManagerBean());
    }
}
