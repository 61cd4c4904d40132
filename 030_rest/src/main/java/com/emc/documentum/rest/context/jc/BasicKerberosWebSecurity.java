/*
 * Extends the Kerberos setup so a request can authenticate with either a Negotiate token or HTTP
 * basic credentials. It registers both providers and adds the basic filter next to the inherited
 * SPNEGO filter. Both filters and the configuration share one combined entry point, so a missing
 * or failed login is answered with a single challenge that offers both schemes.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.entry.BasicAndSpnegoAuthEntryPoint;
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
 * Kerberos through SPNEGO or HTTP basic authentication (rest.security.auth.mode=basic-kerberos):
 * an unauthenticated request is offered both.
 */
@AuthSchemeProfile(schemes = BasicKerberosWebSecurity.MODE)
@Order(1)
public class BasicKerberosWebSecurity extends KerberosWebSecurity {
    public static final String MODE = "basic-kerberos";
    @Autowired protected BasicAuthBeans basicBeans;

    @Override
    protected AuthenticationProvider[] authenticationProviders() {
        // Lists the basic provider first, then the Kerberos ticket provider inherited from
        // KerberosWebSecurity.
        return new AuthenticationProvider[] {basicBeans.basicAuthProvider(), kerberosTicketAuthProvider()};
    }

    @Override
    protected AuthenticationEntryPoint entryPoint() {
        // Overriding this also changes the entry point of the inherited SPNEGO filter, because
        // spnegoAuthFilter passes entryPoint() to that filter.
        return basicSpnegoEntryPoint();
    }

    @Override
    protected void configureSecurityFilters(HttpSecurity http) throws Exception {
        // The superclass adds the SPNEGO filter first; the basic filter is then also inserted
        // before AbstractPreAuthenticatedProcessingFilter.
        super.configureSecurityFilters(http);
        http.addFilterBefore(basicAuthFilter(), AbstractPreAuthenticatedProcessingFilter.class);
    }

    @Bean
    public BasicAuthFilter basicAuthFilter() {
        BasicAuthFilter filter = basicBeans.basicAuthFilter(authenticationManagerBean());
        // Gives the basic filter the combined entry point, so a failed basic login gets the same
        // challenge as any other unauthenticated request.
        filter.setAuthenticationEntryPoint(basicSpnegoEntryPoint());
        return filter;
    }

    @Bean
    public BasicAndSpnegoAuthEntryPoint basicSpnegoEntryPoint() {
        BasicAndSpnegoAuthEntryPoint entryPoint = new BasicAndSpnegoAuthEntryPoint();
        // The realm is the shared runtime's realmName, the same source the ClearTrust entry point
        // reads.
        entryPoint.setRealmName(defaultRT.realmName);
        return entryPoint;
    }
}
