/*
 * Compresses and decompresses whole byte arrays in memory with the JDK gzip streams; each call
 * opens and closes its own streams, so calls share no state.
 */
package com.emc.documentum.rest.common.compress.impl;

import com.emc.documentum.rest.common.compress.Compressor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Implementation to compress/decompress byte array using Gzip.
 * 
 */
public class GzipCompressorImpl implements Compressor {

    @Override
    public byte[] compress(final byte[] rawData) throws IOException {
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream(rawData.length);
                GZIPOutputStream gzs = new GZIPOutputStream(bos);) {

            gzs.write(rawData);
            // finish() writes the gzip trailer into bos before toByteArray() reads it; the streams
            // close only after the return value is taken, so without it the result would be
            // incomplete.
            gzs.finish();
            return bos.toByteArray();
        }
    }

    @Override
    public byte[] decompress(final byte[] compressedData) throws IOException {
        try (ByteArrayInputStream bis = new ByteArrayInputStream(compressedData);
                GZIPInputStream gzs = new GZIPInputStream(bis);) {

            // Reads all decompressed bytes until the gzip stream ends.
            return IOUtils.toByteArray(gzs);
        }
    }
}
