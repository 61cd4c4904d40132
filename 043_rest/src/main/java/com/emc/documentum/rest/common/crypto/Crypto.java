package com.emc.documentum.rest.common.crypto;

/**
 * Encrypt and decrypt must round-trip on the same instance. The random-bytes length is given in
 * bits, not bytes.
 */
public interface Crypto {
    /**
     * Encrypt the plain bytes.
     * @param plainBytes the bytes to encrypt
     * @return the encrypted bytes
     */
	public byte [] encrypt(byte[] plainBytes) throws Exception;
	/**
	 * Decrypt bytes previously produced by {@link #encrypt(byte[])}.
	 * @param encryptedBytes the bytes to decrypt
	 * @return the decrypted bytes
	 * @throws Exception
	 */
	public byte [] decrypt(byte [] encryptedBytes) throws Exception;

	/**
	 * Generate random bytes.
	 * @param bitLength the number of random bits
	 * @return the random bytes
	 * @throws Exception
	 */
    public byte[] generateRandomBytes(int bitLength) throws Exception;
}
