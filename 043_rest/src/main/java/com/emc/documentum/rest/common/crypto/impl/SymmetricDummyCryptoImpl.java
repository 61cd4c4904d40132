/*
 * Replaces encryption with plain URL-safe Base64 encoding and skips all setup and provider
 * handling, while still producing random bytes from SecureRandom. newInstance returns it when no
 * provider is set.
 */
package com.emc.documentum.rest.common.crypto.impl;

import java.security.SecureRandom;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SymmetricDummyCryptoImpl extends SymmetricCryptoImpl {
	private static final Log LOGGER = LogFactory.getLog(SymmetricDummyCryptoImpl.class);
	
	private static final int SEED_SIZE = 128;

	/**
	 * The output has the same format as the real encrypt, but the plaintext is only encoded, not
	 * encrypted.
	 */
	@Override
	public byte[] encrypt(byte[] plainBytes) throws Exception {
		return Base64.encodeBase64URLSafe(plainBytes);
	}

	@Override
	public byte[] decrypt(byte[] encryptedBytes) throws Exception {
		return Base64.decodeBase64(encryptedBytes);
	}

	@Override
	public void init() {
		LOGGER.debug("init dummy crypto");
	}

	@Override
	public void destroy() throws Exception {
		LOGGER.debug("destroy dummy crypto");
	}

	/**
	 * bitLength is in bits, so 128 gives 16 bytes; each call seeds a new generator with SEED_SIZE
	 * bytes from SecureRandom.getSeed.
	 */
	@Override
	public byte[] generateRandomBytes(int bitLength) throws Exception {
		byte[] bytes = new byte[bitLength / SymKeyUtil.BYTE_IN_BIT_LENGTH];
		SecureRandom random = new SecureRandom(SecureRandom.getSeed(SEED_SIZE));
		random.nextBytes(bytes);
		return bytes;
	}
}
