/*
 * Configures the security chain of the logout URL. afterPropertiesSet takes the logout and logout
 * success URLs from the runtime defaults after the base has set its root URL. configure matches
 * only the logout URL, permits every request there, and installs a client-token sign-out filter
 * ahead of the standard LogoutFilter. That filter gets two handlers, one for the security context
 * and one for the client token, plus the HTTP methods allowed for logout. No provider is
 * registered, and the authentication manager rejects every attempt.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.filter.ClientTokenSignOutFilter;
import com.emc.documentum.rest.security.ticket.ClientTokenProvider;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.ProviderNotFoundException;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.logout.LogoutFilter;
import org.springframework.security.web.authentication.logout.LogoutHandler;
import org.springframework.security.web.authentication.logout.SecurityContextLogoutHandler;
import org.springframework.util.StringUtils;

/**
 * Base of the logout configurations: requests to the logout URL are served by the client-token
 * sign-out filter, which clears the security context and the client token (its cookie expires) and
 * then goes to the logout success URL.
 */
public abstract class AbstractLogoutWebSecurity extends AbstractWebSecurity {

    @Autowired
    protected LogoutBeans logoutBeans;

    @Autowired
    protected CtAuthBeans ctBeans;

    private String logoutUrl;

    private String logoutSuccessUrl;

    @Override
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        logoutUrl = defaultRT.logoutUrl;
        logoutSuccessUrl = defaultRT.logoutSuccessUrl;
    }

    public void setLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
        // Keeps the base class's root URL in step with the logout URL.
        setRootAuthUrl(logoutUrl);
    }

    public void setLogoutSuccessUrl(String logoutSuccessUrl) {
        this.logoutSuccessUrl = logoutSuccessUrl;
    }

    @Override
    protected AuthenticationProvider[] authenticationProviders() {
        // An empty array: the logout chain registers no provider, and the manager below ignores
        // this list anyway.
        return new AuthenticationProvider[0];
    }

    /**
     * The logout URL is open to all and the sign-out filter answers every request to it, so the
     * chain's access check gets a manager that authenticates nobody.
     */
    @Override
    protected AuthenticationManager authenticationManager() {
        return new AuthenticationManager() {
            @Override
            public Authentication authenticate(Authentication authentication) {
                // Every attempt fails with a ProviderNotFoundException that names the
                // Authentication class it was given.
                throw new ProviderNotFoundException(authentication.getClass().getName());
            }
        };
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // Unlike the base, which requires authentication under the root URL and sets a session
        // policy, this chain matches only the logout URL, lets every request through and sets no
        // session policy.
        http.antMatcher(logoutUrl)
                .authorizeRequests().anyRequest().permitAll()
                .and().exceptionHandling().authenticationEntryPoint(entryPoint());
        // With requireHttps set, the channel filter redirects a plain HTTP request to the logout
        // URL to HTTPS.
        if (requireHttps) {
            http.requiresChannel().anyRequest().requiresSecure();
        }
        configureSecurityFilters(http);
    }

    @Override
    protected void configureSecurityFilters(HttpSecurity http) throws Exception {
        // Looked up once while the chain is configured; the anonymous handler below captures it.
        final ClientTokenProvider clientTokenProvider = ctBeans.clientTokenProvider();
        // The context handler comes first in the list, then the one that clears the client token.
        List<LogoutHandler> handlers = Arrays.asList(new SecurityContextLogoutHandler(), new LogoutHandler() {
            @Override
            public void logout(HttpServletRequest request, HttpServletResponse response, Authentication authentication) {
                clientTokenProvider.clear(request, response);
            }
        });
        // logoutSupportedMethods is split on commas without trimming, so "POST,DELETE" gives
        // [POST, DELETE].
        ClientTokenSignOutFilter filter = logoutBeans.clientTokenSignOutFilter(logoutSuccessUrl, logoutUrl, handlers,
                StringUtils.commaDelimitedListToStringArray(defaultRT.logoutSupportedMethods));
        // Placed before LogoutFilter so the sign-out filter meets logout requests first.
        http.addFilterBefore(filter, LogoutFilter.class);
    }
}
