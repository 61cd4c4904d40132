package com.emc.documentum.xml.xproc.util.impl;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

/**
 * Helper class around Apache Commons Codec.
 */
public final class ApacheCodecHelper {

    private ApacheCodecHelper() {
    }

    /**
     * Decode Base64 bytes.
     * 
     * @param bytes Bytes to decode.
     * @return Decoded bytes.
     */
    public static byte[] decodeBase64(byte[] bytes) {
        // Null is rejected up front with an explicit message instead of being left to the codec.
        if (bytes == null) {
            throw new NullPointerException("<null> bytes");
        }
        return Base64.decodeBase64(bytes);
    }

    /**
     * Encode bytes to chunked Base64.
     * 
     * @param bytes Bytes to encode.
     * @return Encoded string.
     */
    public static String encodeBase64(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("<null> bytes");
        }
        // Chunked output is broken into lines of 76 characters, each ended by CRLF.
        byte[] encoded = Base64.encodeBase64Chunked(bytes);
        try {
            // Base64 output is pure ASCII, and every JVM must support US-ASCII, so the catch
            // cannot fire in practice.
            return new String(encoded, "US-ASCII");
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException(uee);
        }
    }
}
