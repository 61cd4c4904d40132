package com.emc.documentum.xml.dds.configuration.baseline.security;

/**
 * Which JCE cipher and secure random generator the application encrypts passwords with. A setting
 * left null means the default (RSA/ECB/PKCS1Padding, SHA1PRNG, the JDK's providers).
 */
public class JCESettings {

    public static final String DEFAULT_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    public static final String DEFAULT_SECURE_RANDOM_ALGORITHM = "SHA1PRNG";

    private final Crypto crypto = new Crypto();
    private final SecureRandomSettings secureRandom = new SecureRandomSettings();

    public Crypto getCrypto() {
        return crypto;
    }

    public SecureRandomSettings getSecureRandom() {
        return secureRandom;
    }

    /** The cipher: its transformation and provider. */
    public static class Crypto {

        private String transformation;
        private String provider;

        public String getTransformation() {
            return transformation == null || transformation.length() == 0 ? DEFAULT_TRANSFORMATION : transformation;
        }

        public void setTransformation(String transformation) {
            this.transformation = transformation;
        }

        public String getProvider() {
            return provider;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }
    }

    /** The secure random generator: its algorithm and provider. */
    public static class SecureRandomSettings {

        private String algorithm;
        private String provider;

        public String getAlgorithm() {
            return algorithm == null || algorithm.length() == 0 ? DEFAULT_SECURE_RANDOM_ALGORITHM : algorithm;
        }

        public void setAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public String getProvider() {
            return provider;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }
    }
}
