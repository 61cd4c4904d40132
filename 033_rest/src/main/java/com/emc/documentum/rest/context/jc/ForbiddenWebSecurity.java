/*
 * Spring Security configuration at order 100 that denies every request it handles. It sends
 * unauthenticated callers to an AccessDeniedEntryPoint and turns off session management. It adds
 * none of this when the runtime compatibility version is 7.2 or earlier.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.config.version.CompatibleVersion;
import com.emc.documentum.rest.config.version.ResourceVersionConfig;
import com.emc.documentum.rest.security.entry.AccessDeniedEntryPoint;
import com.emc.documentum.rest.util.LogHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;

@EnableWebSecurity
@Configuration
@Order(100)
public class ForbiddenWebSecurity extends WebSecurityConfigurerAdapter {
    private static final Log LOGGER = LogFactory.getLog(ForbiddenWebSecurity.class);

    public ForbiddenWebSecurity() {
        // Passing true turns off the adapter's default configuration, so only what configure adds
        // applies.
        super(true);
    }

    @Override
    protected AuthenticationManager authenticationManager() throws Exception {
        // Uses the adapter's own exposed manager bean as this configuration's authentication
        // manager.
        return authenticationManagerBean();
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // At 7.2 or earlier the method returns before adding any rule, leaving the newer features
        // off.
        if (ResourceVersionConfig.INSTANCE.noLaterThan(CompatibleVersion.SEVEN_DOT_TWO.getVersion())) {
            LogHelper.trace(
                LOGGER,
                "Compatible version in runtime is set to be 7.2, new features are switched off.",
                new Object[0]);
            return;
        }
        // A catch-all deny; with Spring's ordering, configurations with a lower @Order value are
        // consulted before this one.
        http.authorizeRequests().anyRequest().denyAll()

            .and().exceptionHandling().authenticationEntryPoint(authEntryPoint())

            .and().sessionManagement().disable();
    }

    @Bean
    public AccessDeniedEntryPoint authEntryPoint() {
        return new AccessDeniedEntryPoint();
    }
}
