/*
 * Collects crypto settings through chained setters and hands them to
 * SymmetricCryptoImpl.newInstance in build. Every setting is a string except the disabled flag.
 * Nothing is checked or parsed here: the key and block sizes are parsed by the implementation's
 * constructor. Settings left unset stay null, so the implementation can fill in defaults when it
 * first initializes. Setters may be called in any order and repeated, and the last value wins.
 */
package com.emc.documentum.rest.common.crypto.impl;

import com.emc.documentum.rest.common.crypto.Crypto;

public class SymmetricCryptoBuilder {
    private String algorithm;
    private String algorithmParametersClass;
    private String blockSize;
    private String provider;
    private String providerForceReplace;
    private String providerClass;
    private String jsafeJCEMode;
    private String keySize;
    private String keyAlgorithm;
    private String randomAlgorithm;
    private String salt;
    /**
     * When true, build passes a null provider, which makes newInstance return the Base64-only
     * dummy implementation whatever the other settings are.
     */
    private boolean disabled;

    public SymmetricCryptoBuilder cryptoDisabled(boolean disabled) {
        this.disabled = disabled;
        return this;
    }

    public SymmetricCryptoBuilder jceProviderName(String provider) {
        this.provider = provider;
        return this;
    }

    public SymmetricCryptoBuilder jceProviderClass(String providerClass) {
        this.providerClass = providerClass;
        return this;
    }

    public SymmetricCryptoBuilder jceProviderForceReplace(String providerForceReplace){
        this.providerForceReplace = providerForceReplace;
        return this;
    }

    public SymmetricCryptoBuilder jceMode(String jsafeJCEMode) {
        this.jsafeJCEMode = jsafeJCEMode;
        return this;
    }

    public SymmetricCryptoBuilder algorithm(String algorithm) {
        this.algorithm = algorithm;
        return this;
    }

    public SymmetricCryptoBuilder algorithmParametersClass(String algorithmParametersClass) {
        this.algorithmParametersClass = algorithmParametersClass;
        return this;
    }

    public SymmetricCryptoBuilder keyAlgorithm(String keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
        return this;
    }

    public SymmetricCryptoBuilder randomAlgorithm(String randomAlgorithm) {
        this.randomAlgorithm = randomAlgorithm;
        return this;
    }

    public SymmetricCryptoBuilder keySalt(String salt) {
        this.salt = salt;
        return this;
    }

    /**
     * Bit count as text; null or empty leaves the size unset, while non-numeric text throws
     * NumberFormatException when build runs.
     */
    public SymmetricCryptoBuilder keySize(String keySize) {
        this.keySize = keySize;
        return this;
    }

    public SymmetricCryptoBuilder blockSize(String blockSize) {
        this.blockSize = blockSize;
        return this;
    }
    
    /**
     * Each call creates a new instance. The JCE mode value only reaches the subclass chosen for
     * the provider named by SymmetricDefaultValue.JSAFE_JCE_PROVIDER_NAME.
     */
    public Crypto build() {
        return SymmetricCryptoImpl.newInstance(
                disabled ? null : provider,
                providerClass,
                algorithm,
                algorithmParametersClass,
                keyAlgorithm,
                randomAlgorithm,
                salt,
                keySize,
                blockSize,
                jsafeJCEMode,
                providerForceReplace);
    }
}
