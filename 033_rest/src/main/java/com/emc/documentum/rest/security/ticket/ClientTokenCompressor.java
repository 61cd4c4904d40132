package com.emc.documentum.rest.security.ticket;

import java.io.IOException;

/**
 * To allow for optional compression support on client token payload.
 */
public interface ClientTokenCompressor {
	/**
	 * decompress must exactly reverse compress, because the factory applies them on either side of
	 * encryption.
	 */
	public byte[] compress(byte[] rawData) throws IOException;
	
	public byte[] decompress(byte[] compressedData) throws IOException;
}
