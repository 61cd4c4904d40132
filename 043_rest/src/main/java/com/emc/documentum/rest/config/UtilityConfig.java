/*
 * Exposes the REST crypto settings as one enum singleton whose getters read named properties from
 * AppEnvironment, each with a default used when the property is absent. Each getter queries
 * AppEnvironment on every call.
 */
package com.emc.documentum.rest.config;

public enum UtilityConfig {
    INSTANCE;

    /**
     * Runs once, on first use of INSTANCE, and registers the utility properties file through
     * addLastPropertySource before any getter reads.
     */
    private UtilityConfig() {
        AppEnvironment.INSTANCE.addLastPropertySource("rest-api-common-utility-config.properties");
    }

    public boolean cryptoDisabled() {
        return AppEnvironment.INSTANCE.get("rest.security.crypto.disabled", Boolean.class, false);
    }

    /**
     * Defaults to JsafeJCE, the provider name that SymmetricJsafeCryptoImpl checks before changing
     * the JSAFE mode.
     */
    public String cryptoProvider() {
        return AppEnvironment.INSTANCE.get("rest.security.crypto.provider", String.class, "JsafeJCE");
    }

    public String cryptoProviderClass() {
        return AppEnvironment.INSTANCE.get("rest.security.crypto.provider.class", String.class, "");
    }

    public String cryptoProviderForceReplace() {
        return AppEnvironment.INSTANCE.get("rest.security.crypto.provider.force.replace", String.class, "false");
    }

    /**
     * Empty by default, which does not match the NON_FIPS140_MODE value that
     * SymmetricJsafeCryptoImpl tests for.
     */
    public String cryptoProviderJsafeJCEMode() {
        return AppEnvironment.INSTANCE.get("rest.security.crypto.provider.jsafejce.mode", String.class, "");
    }

    public String cryptoAlgorithm() {
        return AppEnvironment.INSTANCE.get("rest.security.crypto.algorithm", String.class,
                "AES/CBC/PKCS5Padding");
    }

    public String cryptoAlgorithmParametersClass() {
        return AppEnvironment.INSTANCE.get("rest.security.crypto.algorithm.parameters.class", String.class, "");
    }

    public String randomAlgorithm() {
        return AppEnvironment.INSTANCE.get("rest.security.random.algorithm", String.class, "HMACDRBG256");
    }

    public String keyAlgorithm() {
        return AppEnvironment.INSTANCE.get("rest.security.key.algorithm", String.class, "");
    }

    /**
     * Sizes are returned as text, defaulting to "0"; parsing is left to the consumer.
     */
    public String cryptoKeySize() {
        return AppEnvironment.INSTANCE.get("rest.security.crypto.key.size", String.class, "0");
    }

    public String cryptoBlockSize() {
        return AppEnvironment.INSTANCE.get("rest.security.crypto.block.size", String.class, "0");
    }

    public String cryptoKeySalt() {
        return AppEnvironment.INSTANCE.get("rest.security.crypto.key.salt", String.class, "");
    }
}
