package com.emc.documentum.rest.common.compress;

import java.io.IOException;

/**
 * Defines a compressor/decompressor interface for compressing/decompressing a byte array.
 * 
 */
public interface Compressor {
   
   /**
    * Compresses raw data.
    * 
    * @param rawData The uncompressed data
    * @return The compressed data
    * @throws IOException
    */
   byte[] compress(byte[] rawData) throws IOException;

   /**
    * Decompresses compressed data.
    * 
    * @param compressedData The compressed data
    * @return The uncompressed data
    * @throws IOException
    */
   byte[] decompress(byte[] compressedData) throws IOException;
}
