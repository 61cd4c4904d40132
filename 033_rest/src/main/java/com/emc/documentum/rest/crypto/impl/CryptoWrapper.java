/*
 * Adapts an instance of the common Crypto interface to the older Crypto interface by forwarding
 * encryption, decryption and random-byte generation unchanged to the instance given to the
 * constructor.
 */
package com.emc.documentum.rest.crypto.impl;

import com.emc.documentum.rest.crypto.Crypto;

/**
 * wrapper for backward compatibility
 */
public class CryptoWrapper implements Crypto {
	
	
	private com.emc.documentum.rest.common.crypto.Crypto crypto;
	
	

	/**
	 * The wrapped instance is stored as given, and each method forwards to it with no checks.
	 */
	public CryptoWrapper(com.emc.documentum.rest.common.crypto.Crypto crypto) {
		this.crypto = crypto;
	}

	@Override
	public byte[] encrypt(byte[] clearText) throws Exception {
		return crypto.encrypt(clearText);
	}

	@Override
	public byte[] decrypt(byte[] encryptedBytes) throws Exception {
		return crypto.decrypt(encryptedBytes);
	}

	@Override
	public byte[] generateRandomBytes(int length) throws Exception {
		return crypto.generateRandomBytes(length);
	}

}
