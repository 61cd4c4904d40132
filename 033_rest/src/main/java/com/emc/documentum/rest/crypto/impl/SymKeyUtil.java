/*
 * Builds symmetric keys and IV specs from byte arrays whose length is a bit size divided by eight.
 * getSecretKey and getIvParameterSpec both get their bytes from generateBytes. With no salt, it
 * fills the array from a SecureRandom of the named algorithm seeded with 20 fresh bytes. With a
 * salt, it calls deriveKey, which fills the array from repeated RestKeyGen digests of the salt.
 */
package com.emc.documentum.rest.crypto.impl;

import com.emc.documentum.rest.util.RestKeyGen;
import com.google.common.base.Strings;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SymKeyUtil {

	public static SecretKey getSecretKey(String keyAlgorithm, String randomAlgorithm, int keySize, String salt) throws Exception {
		assert (keyAlgorithm != null);
		
		byte[] keyData = generateBytes(randomAlgorithm, keySize, salt);
		return new SecretKeySpec(keyData, keyAlgorithm);
	}
	
	public static AlgorithmParameterSpec getAlgorithmParameterSpec(String algorithmParametersClass,
			String randomAlgorithm, int blockSize, String salt) throws NoSuchAlgorithmException, NoSuchProviderException {
		// Only an exact match on the fully qualified IvParameterSpec class name yields a spec; any
		// other name, or null, returns null.
		if (IvParameterSpec.class.getName().equals(algorithmParametersClass)) {
			return getIvParameterSpec(randomAlgorithm, blockSize, salt);
		}
		return null;
	}

	public static IvParameterSpec getIvParameterSpec(String randomAlgorithm, int blockSize, String salt) throws NoSuchAlgorithmException, NoSuchProviderException {
			byte[] iv = generateBytes(randomAlgorithm, blockSize, salt);
			return new IvParameterSpec(iv);
	}
	
	protected static byte[] generateBytes(String randomAlgorithm, int bitSize, String salt) throws NoSuchAlgorithmException, NoSuchProviderException {
		assert (bitSize > 0);
		// Integer division: 128 bits gives 16 bytes and 64 gives 8.
		byte[] bytes = new byte[bitSize / 8];

		if (Strings.isNullOrEmpty(salt)) {
			SecureRandom random = SecureRandom.getInstance(randomAlgorithm);
			random.setSeed(generateSeed());
			random.nextBytes(bytes);
		} else {
			deriveKey(bytes, salt);
		}

		return bytes;
	}

	/**
	 * 
	 * Generate a 160 bits seed for the random generator.
	 * 
	 * @return a fixed length of byte array
	 */
	protected static byte[] generateSeed() {
		SecureRandom seeder = new SecureRandom();
		return seeder.generateSeed(20);
	}

	protected static void deriveKey(byte[] iv, String salt) {
		String finalHashCode = RestKeyGen.makeDigest(new Object[] { salt });
		// Each of the iv.length rounds digests the previous result plus the salt, then cuts it to
		// at most iv.length characters.
		for (int i = 0; i < iv.length; i++) {
			finalHashCode = RestKeyGen.makeDigest(new Object[] { finalHashCode
					+ salt });
			finalHashCode = finalHashCode.substring(0,
					Math.min(iv.length, finalHashCode.length()));
		}

		StringBuilder sb = new StringBuilder(finalHashCode);
		int i = sb.length();
		// Doubles the text until it has at least iv.length characters (e.g. 10 becomes 20 for a
		// 16-byte IV), so the copy below has enough source bytes.
		while (i < iv.length) {
			i += sb.length();
			sb.append(sb);
		}

		byte[] hashByteArray = sb.toString().getBytes(Charset.forName("UTF-8"));
		System.arraycopy(hashByteArray, 0, iv, 0, iv.length);
	}

}
