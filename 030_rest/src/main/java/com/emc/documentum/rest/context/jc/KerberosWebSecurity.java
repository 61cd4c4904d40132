/*
 * Configures Spring Security for SPNEGO. One filter reads the Negotiate token, checks it with a
 * ticket validator built for the service principal from KerberosRuntime, and submits it to the
 * authentication manager, where the Kerberos ticket provider is the one provider this class
 * registers. Subclasses can override the provider list, the entry point and the filter setup, and
 * the filter's entry point follows whatever entryPoint() returns.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.entry.SpnegoAuthEntryPoint;
import com.emc.documentum.rest.security.filter.SpnegoAuthFilter;
import com.emc.documentum.rest.security.profile.AuthSchemeProfile;
import com.emc.documentum.rest.security.provider.KerberosTicketAuthProvider;
import com.emc.documentum.rest.security.ticket.impl.KerberosServiceTicketValidatorImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.core.annotation.Order;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter;

/**
 * Kerberos through SPNEGO (rest.security.auth.mode=kerberos): the Negotiate token of the
 * Authorization header is accepted with the service principal's keytab, and the user's delegated
 * credential logs in to the repository.
 */
@AuthSchemeProfile(schemes = KerberosWebSecurity.MODE)
@Order(1)
@Import(KerberosRuntime.class)
public class KerberosWebSecurity extends AbstractWebSecurity {
    public static final String MODE = "kerberos";
    @Autowired protected KerberosRuntime krbRT;

    @Override
    protected AuthenticationProvider[] authenticationProviders() {
        return new AuthenticationProvider[] {kerberosTicketAuthProvider()};
    }

    @Override
    protected AuthenticationEntryPoint entryPoint() {
        return spnegoEntryPoint();
    }

    @Override
    protected void configureSecurityFilters(HttpSecurity http) throws Exception {
        // Placed ahead of AbstractPreAuthenticatedProcessingFilter, so the token is handled before
        // that stage of the chain.
        http.addFilterBefore(spnegoAuthFilter(), AbstractPreAuthenticatedProcessingFilter.class);
    }

    @Bean
    public KerberosTicketAuthProvider kerberosTicketAuthProvider() {
        return new KerberosTicketAuthProvider();
    }

    @Bean
    public SpnegoAuthFilter spnegoAuthFilter() {
        SpnegoAuthFilter filter = new SpnegoAuthFilter();
        filter.setAuthenticationManager(authenticationManagerBean());
        // The same service principal name goes to the filter and to its validator. If the property
        // is unset, both receive an empty string.
        filter.setKerberosServicePrincipalName(krbRT.servicePrincipalName);
        filter.setKerberosServiceTicketValidator(new KerberosServiceTicketValidatorImpl(krbRT.servicePrincipalName));
        // These four values pass through unchanged, empty strings included; nothing in this class
        // checks them.
        filter.setJavaSecurityAuthLoginConfig(krbRT.loginConfig);
        filter.setJcsiKerberosNameservers(krbRT.nameservers);
        filter.setJcsiKerberosMaxpacketsize(krbRT.maxPacketSize);
        filter.setConstrainedDelegationEnabled(krbRT.constrainedDelegation);
        // entryPoint(): the mode's own, also where basic authentication is offered beside
        filter.setAuthenticationEntryPoint(entryPoint());
        return filter;
    }

    @Bean
    public SpnegoAuthEntryPoint spnegoEntryPoint() {
        // A plain instance with no realm set, unlike the entry points built in the basic-kerberos
        // and ClearTrust configurations.
        return new SpnegoAuthEntryPoint();
    }
}
