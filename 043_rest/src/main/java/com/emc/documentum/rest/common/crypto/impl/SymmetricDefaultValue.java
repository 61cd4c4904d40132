/*
 * Supplies fallback crypto settings, most of them derived from the cipher transformation string,
 * whose part before the first slash is taken as the base algorithm.
 * SymmetricCryptoImpl.resolveDefault calls these only for settings left unset.
 */
package com.emc.documentum.rest.common.crypto.impl;

import java.util.Arrays;
import java.util.List;

public class SymmetricDefaultValue {
    private static final int AES_DEFAULT_KEY_SIZE = 128;
    private static final int DES_DEFAULT_KEY_SIZE = 64;
    /**
     * Base algorithms that defaultBlockSize gives a 64-bit block size.
     */
    private static final List<String> LEGACY_ALG = Arrays.asList(new String[] { "Blowfish", "DES", "DESede", "RC2", "RC5" });
    // Jsafe constants
	public static final String JSAFE_JCE_PROVIDER_NAME = "JsafeJCE";
	public static final String JSAFE_JCE_PROVIDER_CLASS = "com.rsa.jsafe.provider.JsafeJCE";
	// Bouncy Castle constants
	public static final String BOUNCY_CASTLE_PROVIDER_NAME = "BC";
	public static final String BOUNCY_CASTLE_PROVIDER_CLASS = "org.bouncycastle.jce.provider.BouncyCastleProvider";

    private SymmetricDefaultValue() {
    }

	public static String defaultProvider() {
		return JSAFE_JCE_PROVIDER_NAME;
	}

	public static String defaultAlgorithm() {
		return "AES/CBC/PKCS5Padding";
	}

	public static String defaultKeyAlgorithm(String cryptoAlgorithm) {
		return getAlgorithm(cryptoAlgorithm);
	}

	/**
	 * CBC, OFB and CFB modes get IvParameterSpec. OFB and CFB are matched without a trailing
	 * slash, so a form such as "/CFB8/" also matches. Any other mode, such as
	 * "AES/ECB/PKCS5Padding", yields null.
	 */
	public static String defaultAlgorithmParametersClass(String cryptoAlgorithm) {
		String parameteres = null;
		if (cryptoAlgorithm.indexOf("/CBC/") != -1 || cryptoAlgorithm.indexOf("/OFB") != -1 || cryptoAlgorithm.indexOf("/CFB") != -1) {
			parameteres = "javax.crypto.spec.IvParameterSpec";
		}
		return parameteres;
	}
	
	public static String defaultRandomAlgorithm() {
		return "HMACDRBG256";
	}

	/**
	 * Only the two known provider names map to a class; any other name gives null.
	 */
	public static String defaultProviderClass(String providerName) {
		String providerClass = null;
		if (SymmetricDefaultValue.JSAFE_JCE_PROVIDER_NAME.equals(providerName)) {
			providerClass = SymmetricDefaultValue.JSAFE_JCE_PROVIDER_CLASS;
		} else if (SymmetricDefaultValue.BOUNCY_CASTLE_PROVIDER_NAME.equals(providerName)) {
			providerClass = SymmetricDefaultValue.BOUNCY_CASTLE_PROVIDER_CLASS;
		}
		return providerClass;
	}

	/**
	 * Only a base algorithm of exactly DES gets 64 bits; "DESede/CBC/PKCS5Padding" has the base
	 * DESede and gets 128.
	 */
	public static int defaultKeySize(String cryptoAlgorithm) {
		String algorithm = getAlgorithm(cryptoAlgorithm);
		int keySize = AES_DEFAULT_KEY_SIZE;
		if ("DES".equals(algorithm)) {
			keySize = DES_DEFAULT_KEY_SIZE;
		}
		return keySize;
	}

	/**
	 * Starts from the AES key size constant, 128, and drops to 64 for the legacy algorithms, so
	 * "Blowfish/CBC/PKCS5Padding" gives 64.
	 */
	public static int defaultBlockSize(String cryptoAlgorithm) {
		String algorithm = getAlgorithm(cryptoAlgorithm);
		int blockSize = AES_DEFAULT_KEY_SIZE;
		if (LEGACY_ALG.contains(algorithm)) {
			blockSize = 64;
		}
		return blockSize;
	}

	/**
	 * "AES/CBC/PKCS5Padding" gives "AES"; a string with no slash is returned whole; null input
	 * throws NullPointerException.
	 */
	private static String getAlgorithm(String cryptoAlgorithm) {
		String algorithm = null;
		int index = cryptoAlgorithm.indexOf('/');
		if (index != -1) {
			algorithm = cryptoAlgorithm.substring(0, index);
		} else {
			algorithm = cryptoAlgorithm;
		}
		return algorithm;
	}
}
