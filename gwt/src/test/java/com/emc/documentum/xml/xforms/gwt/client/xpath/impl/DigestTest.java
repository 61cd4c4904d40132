/*
 * Sends each message through the JDK's MessageDigest and Mac and through the MD5, SHA1 and SHA256
 * classes, and requires the bytes to match exactly. Strings become bytes as ISO-8859-1, so each
 * char gives one byte.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The browser's own MD5, SHA-1 and SHA-256 (digest() and hmac() functions) agree with the JDK's,
 * around the 55/56/64-byte padding boundaries and for keys longer than a block.
 */
public class DigestTest {
    /**
     * With 64-byte blocks and 9 bytes of padding at least, 55 bytes is the longest message that
     * fits in one block, 56 needs a second, 64 fills one exactly and 119 is the longest that fits
     * in two.
     */
    private static final String[] MESSAGES = {"", "abc", repeat(55), repeat(56), repeat(64), repeat(119)};

    private static String repeat(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Letters cycle from a to z, so repeat(3) is "abc" and repeat(28) ends in "zab".
            sb.append((char) ('a' + i % 26));
        }
        return sb.toString();
    }

    private static byte[] bytes(String s) {
        // ISO-8859-1 maps each of these chars to one byte of the same value, so the byte count
        // equals the string length that the padding cases are built on.
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void digestsMatchTheJdk() throws Exception {
        for (String m : MESSAGES) {
            assertArrayEquals(m, MessageDigest.getInstance("MD5").digest(bytes(m)), MD5.digest(bytes(m)));
            assertArrayEquals(m, MessageDigest.getInstance("SHA-1").digest(bytes(m)), SHA1.digest(bytes(m)));
            assertArrayEquals(m, MessageDigest.getInstance("SHA-256").digest(bytes(m)), SHA256.digest(bytes(m)));
        }
    }

    @Test
    public void hmacsMatchTheJdk() throws Exception {
        // "key" is shorter than a 64-byte block, but the 100-character key is longer, so that key
        // is hashed down before it is used.
        for (String key : new String[] {"key", repeat(100)}) {
            for (String m : MESSAGES) {
                // hmac takes the message first and the key second, which is the reverse of
                // jdkHmac's order.
                assertArrayEquals(jdkHmac("HmacMD5", key, m), MD5.hmac(m, key));
                assertArrayEquals(jdkHmac("HmacSHA1", key, m), SHA1.hmac(m, key));
                assertArrayEquals(jdkHmac("HmacSHA256", key, m), SHA256.hmac(m, key));
            }
        }
    }

    private static byte[] jdkHmac(String algorithm, String key, String message) throws Exception {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(bytes(key), algorithm));
        return mac.doFinal(bytes(message));
    }
}
