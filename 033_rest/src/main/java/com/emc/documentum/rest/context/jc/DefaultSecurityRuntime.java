/*
 * Holds the security settings, each bound with @Value from rest-api-runtime.properties. The text
 * after the colon in each placeholder is used when the property is missing. Other configuration
 * classes such as CtAuthBeans read the public fields directly. The inherited static placeholder
 * configurer resolves the ${...} expressions.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.ticket.ClientTokenExpirationPolicy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource("classpath:rest-api-runtime.properties")
public class DefaultSecurityRuntime extends SecurityRuntimeBase {
    /**
     * Authentication mode name, basic unless overridden.
     */
    @Value("${rest.security.auth.mode:basic}")
    public String authMode;
    /**
     * Default root URL pattern covers every path under /repositories.
     */
    @Value("${rest.security.auth.root.url:/repositories/**}")
    public String rootAuthUrl;
    @Value("${rest.security.realm.name:com.emc.documentum.rest}")
    public String realmName;
    @Value("${rest.security.logout.url:/logout}")
    public String logoutUrl;
    @Value("${rest.security.logout.success.url:/services}")
    public String logoutSuccessUrl;
    @Value("${rest.security.crypto.algorithm:AES/CBC/PKCS5Padding}")
    public String cryptoAlgorithm;
    @Value("${rest.security.crypto.algorithm.parameters.class:}")
    public String cryptoAlgorithmParametersClass;
    @Value("${rest.security.crypto.provider:JsafeJCE}")
    public String cryptoProvider;
    @Value("${rest.security.crypto.provider.class:}")
    public String cryptoProviderClass;
    @Value("${rest.security.crypto.provider.force.replace:false}")
    public String cryptoProviderForceReplace;
    @Value("${rest.security.crypto.provider.jsafejce.mode:}")
    public String cryptoProviderJsafeJCEMode;
    /**
     * Key size, and the block size below, are kept as strings, default "0", so whoever reads them
     * must convert them.
     */
    @Value("${rest.security.crypto.key.size:0}")
    public String cryptoKeySize;
    @Value("${rest.security.crypto.key.salt:}")
    public String cryptoKeySalt;
    @Value("${rest.security.crypto.block.size:0}")
    public String cryptoBlockSize;
    @Value("${rest.security.random.algorithm:HMACDRBG256}")
    public String randomAlgorithm;
    @Value("${rest.security.key.algorithm:}")
    public String keyAlgorithm;
    @Value("${rest.security.client.token.header:}")
    public String clientTokenHeader;
    /**
     * Spring converts the fully qualified class name to a Class object, so startup fails if the
     * named class cannot be loaded; CtAuthBeans instantiates it.
     */
    @Value("${rest.security.client.token.expiration.policy:com.emc.documentum.rest.security.ticket.impl.TolerantTimeoutExpirationPolicy}")
    public Class<ClientTokenExpirationPolicy> clientTokenExpirationPolicy;
    /**
     * Timeout in seconds; the default 3600 is one hour, and CtAuthBeans passes it to the
     * expiration policy.
     */
    @Value("${rest.security.client.token.timeout:3600}")
    public Integer clientTokenTimeoutInSeconds;

    // HSTS
    @Value("${rest.security.headers.hsts.disabled:false}")
    public Boolean hstsDisabled;

    /**
     * This and hstsDisabled are Boolean wrappers, while the other header switches below are
     * primitive booleans.
     */
    @Value("${rest.security.headers.hsts.include_sub_domains:true}")
    public Boolean hstsIncludeSubDomains;
    /**
     * Default 31536000 seconds equals 365 days of 86400 seconds.
     */
    @Value("${rest.security.headers.hsts.max_age_in_seconds:31536000}")
    public long hstsMaxAgeInSeconds;
    // cache control s
    @Value("${rest.security.headers.cache_control.disabled:false}")
    public boolean cacheControlDisabled;

    // content type options s
    @Value("${rest.security.headers.content_type_options.disabled:false}")
    public boolean contentTypeOptionsDisabled;

    // x frame options s
    @Value("${rest.security.headers.x_frame_options.disabled:false}")
    public boolean xFrameOptionsDisabled;
    /**
     * Policy value for the X-Frame-Options header, DENY by default.
     */
    @Value("${rest.security.headers.x_frame_options.policy:DENY}")
    public String xFrameOptionsPolicy;

    // XSS protection
    @Value("${rest.security.headers.xss_protection.disabled:false}")
    public boolean xssProtectionDisabled;
    @Value("${rest.security.headers.xss_protection.explicit_enable:true}")
    public boolean xssProtectionExplicitEnable;
    @Value("${rest.security.headers.xss_protection.block:true}")
    public boolean xssProtectionBlock;
    /**
     * Session use is given by name, STATELESS by default, as a plain string.
     */
    @Value("${rest.security.http_session.use:STATELESS}")
    public String httpSessionUse;
    @Value("${rest.security.anonymous.url.patterns:}")
    public String anonymousPatterns;

    /**
     * Kept as one comma-separated string, while LogoutBeans' filter factory takes the methods as
     * an array.
     */
    @Value("${rest.security.logout.supported.methods:GET,POST}")
    public String logoutSupportedMethods;

    @Value("${rest.security.sso.login.success.url.whitelist:/.*}")
    public String ssoLoginSuccessUrlWhitelist;
}
