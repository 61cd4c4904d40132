package com.emc.documentum.rest.context.jc;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.AuthenticationEntryPoint;

/**
 * Base of the web security configurations of the authentication modes: every request under the
 * root URL (rest.security.auth.root.url) must be authenticated by one of the mode's providers,
 * through the mode's filters; failures go to the mode's entry point. Subclasses may narrow the
 * root URL and require HTTPS.
 */
public abstract class AbstractWebSecurity extends WebSecurityConfigurerAdapter implements InitializingBean {

    @Autowired
    protected DefaultSecurityRuntime defaultRT;

    private String rootAuthUrl;

    protected boolean requireHttps;

    protected AbstractWebSecurity() {
        // the defaults of the adapter are not wanted; everything is set in configure
        super(true);
    }

    protected abstract AuthenticationProvider[] authenticationProviders();

    protected abstract AuthenticationEntryPoint entryPoint();

    protected abstract void configureSecurityFilters(HttpSecurity http) throws Exception;

    @Override
    public void afterPropertiesSet() throws Exception {
        rootAuthUrl = defaultRT.rootAuthUrl;
    }

    public void setRootAuthUrl(String rootAuthUrl) {
        this.rootAuthUrl = rootAuthUrl;
    }

    public void setRequireHttps(boolean requireHttps) {
        this.requireHttps = requireHttps;
    }

    @Override
    public AuthenticationManager authenticationManagerBean() {
        try {
            return super.authenticationManagerBean();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void configure(AuthenticationManagerBuilder auth) throws Exception {
        // the filters hand the credentials on to the repository sessions of the request
        auth.eraseCredentials(false);
        for (AuthenticationProvider provider : authenticationProviders()) {
            auth.authenticationProvider(provider);
        }
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        http.antMatcher(rootAuthUrl)
                .authorizeRequests().anyRequest().authenticated()
                .and().exceptionHandling().authenticationEntryPoint(entryPoint())
                .and().sessionManagement().sessionCreationPolicy(SessionCreationPolicy.valueOf(defaultRT.httpSessionUse));
        if (requireHttps) {
            http.requiresChannel().anyRequest().requiresSecure();
        }
        configureSecurityFilters(http);
    }
}
