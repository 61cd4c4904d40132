/*
 * Wires client-token authentication for Spring from the injected DefaultSecurityRuntime, Crypto
 * and Compressor, and imports UtilityBeans. Some beans only re-expose those injected instances
 * under client-token names. The expiration policy and the token provider are built from runtime
 * settings. Two factory methods lack @Bean, so callers invoke them directly.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.common.compress.Compressor;
import com.emc.documentum.rest.common.crypto.Crypto;
import com.emc.documentum.rest.crypto.impl.CryptoWrapper;
import com.emc.documentum.rest.security.csrf.CSRFHandler;
import com.emc.documentum.rest.security.filter.ClientTokenPostAuthFilter;
import com.emc.documentum.rest.security.filter.ClientTokenPreAuthFilter;
import com.emc.documentum.rest.security.provider.ClientTokenAuthProvider;
import com.emc.documentum.rest.security.ticket.ClientTokenExpirationPolicy;
import com.emc.documentum.rest.security.ticket.ClientTokenFactory;
import com.emc.documentum.rest.security.ticket.ClientTokenProvider;
import com.emc.documentum.rest.security.ticket.ClientTokenValidator;
import com.emc.documentum.rest.security.ticket.impl.ClientTokenFactoryImpl;
import com.emc.documentum.rest.security.ticket.impl.ClientTokenProviderImpl;
import com.emc.documentum.rest.security.ticket.impl.ClientTokenValidatorImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.security.authentication.AuthenticationManager;

@Configuration
@Import(UtilityBeans.class)
public class CtAuthBeans {
    @Autowired
    private DefaultSecurityRuntime defaultRT;
    @Autowired
    private Crypto crypto;
    @Autowired
    private Compressor compressor;

    /**
     * Not a bean: the caller supplies the AuthenticationManager, and each call returns a new
     * filter.
     */
    public ClientTokenPreAuthFilter clientTokenPreAuthFilter(
            AuthenticationManager authenticationManager) {
        ClientTokenPreAuthFilter filter = new ClientTokenPreAuthFilter();
        filter.setAuthenticationManager(authenticationManager);
        return filter;
    }

    @Bean
    public ClientTokenPostAuthFilter clientTokenPostAuthFilter() {
        return new ClientTokenPostAuthFilter();
    }

    @Bean
    public ClientTokenAuthProvider clientTokenAuthProvider() {
        return new ClientTokenAuthProvider();
    }

    @Deprecated
    public com.emc.documentum.rest.crypto.Crypto crypto() {
        return new CryptoWrapper(crypto);
    }

    @Bean
    public Crypto clientTokenCrypto() {
        return crypto;
    }

    @Bean
    public ClientTokenValidator clientTokenValidator() {
        return new ClientTokenValidatorImpl();
    }

    @Bean
    public ClientTokenFactory clientTokenFactory() {
        return new ClientTokenFactoryImpl();
    }

    @Bean
    public Compressor clientTokenCompressor() {
        return compressor;
    }

    @Bean
    public ClientTokenExpirationPolicy clientTokenExpirationPolicy() {
        try {
            // The policy class comes from a property whose default is
            // TolerantTimeoutExpirationPolicy; it is created reflectively, so it needs an
            // accessible no-argument constructor.
            Class<ClientTokenExpirationPolicy> clazz = defaultRT.clientTokenExpirationPolicy;
            ClientTokenExpirationPolicy policy = clazz.newInstance();
            // Both the timeout and the other setting get the same seconds value, 3600 unless
            // configured.
            policy.setTimeout(defaultRT.clientTokenTimeoutInSeconds);
            policy.setOther(defaultRT.clientTokenTimeoutInSeconds);
            return policy;
        } catch (InstantiationException | IllegalAccessException ie) {
            // Reflective failures are rethrown unchecked, so a bad policy class stops context
            // startup.
            throw new RuntimeException(ie);
        }
    }

    @Bean
    public ClientTokenProvider clientTokenProvider() {
        // Passes the configured client token header name, which is empty by default.
        return new ClientTokenProviderImpl(defaultRT.clientTokenHeader);
    }

    @Bean
    public CSRFHandler csrfHandler() {
        return new CSRFHandler();
    }
}
