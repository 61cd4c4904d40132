/*
 * Produces the raw bytes behind a symmetric key or an initialization vector, sized in bits and
 * either drawn from a freshly seeded SecureRandom or derived from a salt string. getSecretKey and
 * getIvParameterSpec both go through generateBytes, which picks the path. A null or empty salt
 * means random bytes. Any other salt means deriveKey fills the buffer the same way each time for
 * the same salt and length. Every method is static and no state is kept between calls.
 */
package com.emc.documentum.rest.common.crypto.impl;

import com.emc.documentum.rest.common.key.KeyGen;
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
    /**
     * Number of bytes asked from a separate SecureRandom to seed each generator built in
     * generateBytes.
     */
    private static final int DEFALUT_SEED_SIZE = 20;
    public static final int BYTE_IN_BIT_LENGTH = 8;

    private SymKeyUtil() {
    }

    public static SecretKey getSecretKey(String keyAlgorithm, String randomAlgorithm, int keySize, String salt) throws Exception {
		assert keyAlgorithm != null;
		byte[] keyData = generateBytes(randomAlgorithm, keySize, salt);
		return new SecretKeySpec(keyData, keyAlgorithm);
	}
	
	public static AlgorithmParameterSpec getAlgorithmParameterSpec(String algorithmParametersClass, String randomAlgorithm, int blockSize, String salt)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		// Only an exact match on the IvParameterSpec class name yields a spec; any other value,
		// including null, gives null.
		if (IvParameterSpec.class.getName().equals(algorithmParametersClass)) {
			return getIvParameterSpec(randomAlgorithm, blockSize, salt);
		}
		return null;
	}
	
	public static IvParameterSpec getIvParameterSpec(String randomAlgorithm, int blockSize, String salt) throws NoSuchAlgorithmException, NoSuchProviderException {
		byte iv [] = generateBytes(randomAlgorithm, blockSize, salt);
		return new IvParameterSpec(iv);
	}
	
	public static byte[] generateBytes(String randomAlgorithm, int bitSize, String salt) throws NoSuchAlgorithmException, NoSuchProviderException {
		assert bitSize > 0;
		// Bits become bytes by integer division, so 128 gives 16 bytes, and a size that is not a
		// multiple of 8, such as 60, is cut down to 7 bytes.
		byte[] bytes = new byte[bitSize / BYTE_IN_BIT_LENGTH];
		// When a salt is given, the random algorithm is not used at all.
		if (Strings.isNullOrEmpty(salt)) {
			SecureRandom random = SecureRandom.getInstance(randomAlgorithm);
			random.setSeed(generateSeed());
			random.nextBytes(bytes);
		} else {
			deriveKey(bytes, salt);
		}

		return bytes;
	}

	protected static byte[] generateSeed() {
		SecureRandom seeder = new SecureRandom();
		return seeder.generateSeed(DEFALUT_SEED_SIZE);
	}

	// Fills the array deterministically from repeated digests of the salt
	protected static void deriveKey(byte[] iv, String salt) {
		String finalHashCode = KeyGen.makeDigest(salt);
		// Chains the digest iv.length times: each round hashes the previous result plus the salt
		// and keeps at most iv.length characters of it.
		for (int i = 0; i < iv.length; i++) {
			finalHashCode = KeyGen.makeDigest(finalHashCode + salt);
			finalHashCode = finalHashCode.substring(0, Math.min(iv.length, finalHashCode.length()));
		}

		StringBuilder sb = new StringBuilder(finalHashCode);
		// If the digest text is shorter than the array, it doubles itself until it is long enough;
		// for a 16-byte array and a 10-character digest, 10 becomes 20 and the first 16 bytes are
		// used.
		for (int i = sb.length(); i < iv.length; i = sb.length()) {
			sb.append(sb);
		}

		// UTF-8 gives at least one byte per character, so copying iv.length bytes stays within the
		// encoded array.
		byte[] hashByteArray = sb.toString().getBytes(Charset.forName("UTF-8"));
		System.arraycopy(hashByteArray, 0, iv, 0, iv.length);
	}
}
