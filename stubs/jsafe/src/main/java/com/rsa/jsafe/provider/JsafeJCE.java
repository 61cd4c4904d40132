// Stand-in for the third-party JCE provider "JsafeJCE": a java.security.Provider whose cipher and
// random services hand the work on to the JDK's own providers.
package com.rsa.jsafe.provider;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * Registers only five ciphers and one random generator, where the library's provider also offers
 * digests, signatures, key generators and more, and does the work with its own code rather than by
 * handing it to SunJCE.
 */
public final class JsafeJCE extends Provider {
    private static final long serialVersionUID = 1L;
    private static final String[] CIPHERS = {"AES", "DES", "DESede", "Blowfish", "RC2"};

    public JsafeJCE() {
        super("JsafeJCE", 1.0, "stand-in provider over the JDK's providers");
        for (String cipher : CIPHERS) {
            put("Cipher." + cipher, DelegatingCipher.class.getName() + "$" + cipher);
        }
        put("SecureRandom.HMACDRBG256", DelegatingRandom.class.getName());
    }

    /** A cipher that builds the JDK's cipher for the same transformation and forwards each call. */
    public abstract static class DelegatingCipher extends CipherSpi {
        private final String algorithm;
        private String mode;
        private String padding;
        private Cipher delegate;

        protected DelegatingCipher(String algorithm) {
            this.algorithm = algorithm;
        }

        public static final class AES extends DelegatingCipher { public AES() { super("AES"); } }
        public static final class DES extends DelegatingCipher { public DES() { super("DES"); } }
        public static final class DESede extends DelegatingCipher { public DESede() { super("DESede"); } }
        public static final class Blowfish extends DelegatingCipher { public Blowfish() { super("Blowfish"); } }
        public static final class RC2 extends DelegatingCipher { public RC2() { super("RC2"); } }

        private Cipher delegate() {
            if (delegate == null) {
                String transformation = mode == null ? algorithm
                        : algorithm + "/" + mode + "/" + (padding == null ? "PKCS5Padding" : padding);
                try {
                    // named: this provider may be the first one, and would be found again
                    delegate = Cipher.getInstance(transformation, "SunJCE");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
            return delegate;
        }

        @Override
        protected void engineSetMode(String newMode) throws NoSuchAlgorithmException {
            // Any mode is accepted here. An unknown one fails only on first use, as an
            // IllegalStateException from delegate(), not as the NoSuchAlgorithmException that
            // Cipher.getInstance gives for a provider without that mode.
            mode = newMode;
            delegate = null;
        }

        @Override
        protected void engineSetPadding(String newPadding) throws NoSuchPaddingException {
            // The same holds for an unknown padding.
            padding = newPadding;
            delegate = null;
        }

        @Override
        protected int engineGetBlockSize() {
            return delegate().getBlockSize();
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return delegate().getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return delegate().getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return delegate().getParameters();
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            delegate().init(opmode, key, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            delegate().init(opmode, key, params, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            delegate().init(opmode, key, params, random);
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
            return delegate().update(input, inputOffset, inputLen);
        }

        @Override
        protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
                throws ShortBufferException {
            return delegate().update(input, inputOffset, inputLen, output, outputOffset);
        }

        @Override
        protected void engineUpdateAAD(byte[] input, int inputOffset, int inputLen) {
            delegate().updateAAD(input, inputOffset, inputLen);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
                throws IllegalBlockSizeException, BadPaddingException {
            // the framework passes no input for doFinal() without arguments
            return input == null ? delegate().doFinal() : delegate().doFinal(input, inputOffset, inputLen);
        }

        @Override
        protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
                throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return input == null ? delegate().doFinal(output, outputOffset)
                    : delegate().doFinal(input, inputOffset, inputLen, output, outputOffset);
        }
    }

    /**
     * The deterministic random bit generators, handed on to the JDK's own generator (DRBG, or
     * SHA1PRNG on JDKs without it). It is named explicitly: this provider may be the first one,
     * so a default SecureRandom would come back here.
     */
    public static final class DelegatingRandom extends SecureRandomSpi {
        private static final long serialVersionUID = 1L;
        /**
         * Bytes come from the SUN provider's DRBG, with that provider's default mechanism, or from
         * SHA1PRNG, not from the HMAC DRBG that the library's HMACDRBG256 service provides.
         */
        private final SecureRandom delegate = jdkRandom();

        private static SecureRandom jdkRandom() {
            try {
                return SecureRandom.getInstance("DRBG", "SUN");
            } catch (GeneralSecurityException e) {
                try {
                    return SecureRandom.getInstance("SHA1PRNG", "SUN");
                } catch (GeneralSecurityException e2) {
                    throw new IllegalStateException(e2);
                }
            }
        }

        @Override
        protected void engineSetSeed(byte[] seed) {
            delegate.setSeed(seed);
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            delegate.nextBytes(bytes);
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            return delegate.generateSeed(numBytes);
        }
    }
}
