/*
 * Configures Spring Security for a ClearTrust agent that authenticates users before requests
 * arrive. One filter takes the user from a request header and the credential from the agent's
 * session cookie, then submits them to the authentication manager, where the ClearTrust provider
 * is the one provider registered here. Cookie, header and dispatcher settings come from
 * RsaClearTrustRuntime, and one entry point answers both requests without credentials and failed
 * authentications.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.entry.RsaClearTrustAuthEntryPoint;
import com.emc.documentum.rest.security.filter.RsaClearTrustAuthFilter;
import com.emc.documentum.rest.security.profile.AuthSchemeProfile;
import com.emc.documentum.rest.security.provider.RsaClearTrustAuthProvider;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.core.annotation.Order;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter;
import org.springframework.util.StringUtils;

/**
 * Pre-authentication by an RSA ClearTrust agent in front of the service
 * (rest.security.auth.mode=cleartrust): the user is the agent's user header, the credential its
 * session cookie.
 */
@AuthSchemeProfile(schemes = RsaClearTrustWebSecurity.MODE)
@Order(1)
@Import(RsaClearTrustRuntime.class)
public class RsaClearTrustWebSecurity extends AbstractWebSecurity {
    public static final String MODE = "cleartrust";
    /**
     * Injected runtime holding the ClearTrust properties; each is an empty string when unset.
     */
    @Autowired protected RsaClearTrustRuntime ctRT;

    @Override
    protected AuthenticationProvider[] authenticationProviders() {
        return new AuthenticationProvider[] {rsaClearTrustAuthProvider()};
    }

    @Override
    protected AuthenticationEntryPoint entryPoint() {
        return rsaClearTrustEntryPoint();
    }

    @Override
    protected void configureSecurityFilters(HttpSecurity http) throws Exception {
        // Inserted before AbstractPreAuthenticatedProcessingFilter, the same position the Kerberos
        // configurations use.
        http.addFilterBefore(rsaClearTrustAuthFilter(), AbstractPreAuthenticatedProcessingFilter.class);
    }

    @Bean
    public RsaClearTrustAuthProvider rsaClearTrustAuthProvider() {
        return new RsaClearTrustAuthProvider();
    }

    @Bean
    public RsaClearTrustAuthFilter rsaClearTrustAuthFilter() {
        RsaClearTrustAuthFilter filter = new RsaClearTrustAuthFilter();
        filter.setAuthenticationManager(authenticationManagerBean());
        // The filter and entryPoint() both use rsaClearTrustEntryPoint(), so failures and missing
        // credentials get the same response.
        filter.setEntryPoint(rsaClearTrustEntryPoint());
        // The cookie name goes to setCredentialsRequestHeader. Empty property values pass through
        // unchanged.
        filter.setCredentialsRequestHeader(ctRT.credentialCookieName);
        filter.setPrincipalRequestHeader(ctRT.principalHeaderName);
        // The dispatcher address is set only when the property holds non-whitespace text, so an
        // empty or blank value leaves the filter's own setting untouched.
        if (StringUtils.hasText(ctRT.dispatcherAddress)) {
            filter.setRsaDispatcherAddress(ctRT.dispatcherAddress);
        }
        // as SiteMinder: a failed authentication is answered by the entry point
        filter.setContinueFilterChainOnUnsuccessfulAuthentication(false);
        return filter;
    }

    @Bean
    public RsaClearTrustAuthEntryPoint rsaClearTrustEntryPoint() {
        RsaClearTrustAuthEntryPoint entryPoint = new RsaClearTrustAuthEntryPoint();
        // The realm comes from the shared default runtime, as in the basic-kerberos entry point.
        entryPoint.setRealmName(defaultRT.realmName);
        return entryPoint;
    }
}
