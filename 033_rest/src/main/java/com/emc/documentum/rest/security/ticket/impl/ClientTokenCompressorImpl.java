/*
 * Compresses and decompresses token bytes with GZIP, using in-memory streams. Each call creates
 * and closes its own streams, so calls share no state.
 */
package com.emc.documentum.rest.security.ticket.impl;

import com.emc.documentum.rest.security.ticket.ClientTokenCompressor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

public class ClientTokenCompressorImpl implements ClientTokenCompressor {
	
	@Override
	public byte[] compress(byte[] rawData) throws IOException {
		// The raw length is only the starting buffer size, and the buffer grows if the output is
		// larger.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(rawData.length);
		GZIPOutputStream gzs = new GZIPOutputStream(bos);
      
		gzs.write(rawData);
		// finish writes the GZIP trailer, and the buffer is read only after this, so the returned
		// array holds a complete stream.
		gzs.finish();
		gzs.close();
		bos.close();
      
		return bos.toByteArray();
	}
	
	public byte[] decompress(byte[] compressedData) throws IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(compressedData);
		// The constructor reads the GZIP header at once, so input that is not GZIP fails here with
		// an IOException.
		GZIPInputStream gzs = new GZIPInputStream(bis);
      
		byte[] decompressedData = IOUtils.toByteArray(gzs);
		gzs.close();
		bis.close();
      
		return decompressedData;
	}
}
