/*
 * Supplies default settings for symmetric encryption: provider name, transformation, random
 * algorithm, and per-cipher key size, block size and parameter class. Methods that take a
 * transformation string first reduce it to its cipher name with getAlgorithm, the text before the
 * first '/'.
 */
package com.emc.documentum.rest.crypto.impl;

import com.rsa.jsafe.provider.JsafeJCE;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SymmetricDefaultValue {
	
	public static String defaultProvider() {
		return "JsafeJCE";
	}

	public static String defaultAlgorithm() {
		return "AES/CBC/PKCS5Padding";
	}

	public static String defaultKeyAlgorithm(String cryptoAlgorithm) {
	    return getAlgorithm(cryptoAlgorithm);
	}

	public static String defaultAlgorithmParametersClass(String cryptoAlgorithm) {
		String parameteres = null;

		// Only CBC, OFB and CFB modes get an IV spec class; other modes such as ECB return null.
		if (cryptoAlgorithm.indexOf("/CBC/") != -1
				|| cryptoAlgorithm.indexOf("/OFB") != -1
				|| cryptoAlgorithm.indexOf("/CFB") != -1) {
		    parameteres = "javax.crypto.spec.IvParameterSpec";
		}

		return parameteres;
	}

	public static String defaultRandomAlgorithm() {
		return "HMACDRBG256";
	}

	public static String defaultProviderClass(String providerName){
		String providerClass = null;

		// Provider names other than these two return null.
		if ("JsafeJCE".equals(providerName))
			providerClass = JsafeJCE.class.getName();
		else if (BouncyCastleProvider.PROVIDER_NAME.equals(providerName))
			providerClass = BouncyCastleProvider.class.getName();

		return providerClass;

	}

	public static int defaultKeySize(String cryptoAlgorithm) {
		String algorithm = getAlgorithm(cryptoAlgorithm);
		int keySize = 128;

		// DES gets a 64-bit key; every other cipher name, DESede included, gets 128.
		if (algorithm.equals("DES"))
			keySize = 64;

		return keySize;
	}

	public static int defaultBlockSize(String cryptoAlgorithm) {
		String algorithm = getAlgorithm(cryptoAlgorithm);
		int blockSize = 128;

		// These ciphers use 64-bit blocks, so "DES/CBC/PKCS5Padding" yields 64 while the default
		// AES transformation yields 128.
		if (algorithm.equals("Blowfish") || algorithm.equals("DES")
				|| algorithm.equals("DESede") || algorithm.equals("RC2")
				|| algorithm.equals("RC5"))
			blockSize = 64;

		return blockSize;
	}

	private static String getAlgorithm(String cryptoAlgorithm){
		String algorithm = null;

		// Without a slash, the whole string is taken as the cipher name.
		int index = cryptoAlgorithm.indexOf('/');
		if (index != -1) {
			algorithm = cryptoAlgorithm.substring(0, index);
		} else {
			algorithm = cryptoAlgorithm;
		}

		return algorithm;
	}
}
