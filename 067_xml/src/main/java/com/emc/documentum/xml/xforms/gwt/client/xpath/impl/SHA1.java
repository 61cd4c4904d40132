/*
 * Hashes byte arrays with SHA-1 and holds the helpers that the three digest classes share. pad
 * builds the final blocks, bigEndianInt and toBigEndianBytes convert between bytes and words, and
 * hmac wraps any of the three digests, chosen by a number, around a key and a value. MD5 and
 * SHA256 call pad and hmac here, and hmac calls back into their digest methods.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.gwt.client.StringUtils;

/**
 * SHA-1 (FIPS 180-4) in plain Java, as browser code has no java.security; also holds the
 * message padding and the HMAC (RFC 2104) shared by the three digests.
 */
final class SHA1
{
    static byte[] digest(byte[] message)
    {
        int[] h = { 0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476, 0xc3d2e1f0 };
        byte[] padded = pad(message, true);
        int[] w = new int[80];
        for (int block = 0; block < padded.length; block += 64)
        {
            for (int i = 0; i < 16; i++)
                w[i] = bigEndianInt(padded, block + i * 4);
            // Expands the 16 block words to 80; all 80 are rewritten for each block before use, so
            // one array serves every block.
            for (int i = 16; i < 80; i++)
                w[i] = Integer.rotateLeft(w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16], 1);
            int a = h[0], b = h[1], c = h[2], d = h[3], e = h[4];
            for (int i = 0; i < 80; i++)
            {
                int f, k;
                if (i < 20) { f = (b & c) | (~b & d); k = 0x5a827999; }
                else if (i < 40) { f = b ^ c ^ d; k = 0x6ed9eba1; }
                else if (i < 60) { f = (b & c) | (b & d) | (c & d); k = 0x8f1bbcdc; }
                else { f = b ^ c ^ d; k = 0xca62c1d6; }
                int t = Integer.rotateLeft(a, 5) + f + e + k + w[i];
                e = d;
                d = c;
                c = Integer.rotateLeft(b, 30);
                b = a;
                a = t;
            }
            h[0] += a; h[1] += b; h[2] += c; h[3] += d; h[4] += e;
        }
        return toBigEndianBytes(h);
    }

    static byte[] hmac(String value, String key)
    {
        return hmac(StringUtils.toBytes(value), StringUtils.toBytes(key), 1);
    }

    /**
     * HMAC over a 64-byte block with digest 0 = MD5, 1 = SHA-1, 2 = SHA-256.
     */
    static byte[] hmac(byte[] value, byte[] key, int algorithm)
    {
        // Keys longer than the 64-byte block are replaced by their digest; shorter keys, and a key
        // of exactly 64 bytes, are padded with zeros in the loop below.
        if (key.length > 64)
            key = digest(key, algorithm);
        // The inner input is the key XOR 0x36 followed by the value; its digest, placed after the
        // key XOR 0x5c, is hashed again to give the result.
        byte[] inner = new byte[64 + value.length];
        byte[] outer = new byte[64];
        for (int i = 0; i < 64; i++)
        {
            byte k = i < key.length ? key[i] : 0;
            inner[i] = (byte) (k ^ 0x36);
            outer[i] = (byte) (k ^ 0x5c);
        }
        System.arraycopy(value, 0, inner, 64, value.length);
        byte[] innerHash = digest(inner, algorithm);
        byte[] outerInput = new byte[64 + innerHash.length];
        System.arraycopy(outer, 0, outerInput, 0, 64);
        System.arraycopy(innerHash, 0, outerInput, 64, innerHash.length);
        return digest(outerInput, algorithm);
    }

    /**
     * Appends 0x80, zeros and the bit length (big- or little-endian) up to a multiple of 64 bytes.
     */
    static byte[] pad(byte[] message, boolean bigEndian)
    {
        // Leaves room for the message, the 0x80 byte and 8 length bytes, rounded up to whole
        // blocks: 55 bytes fit one 64-byte block, while 56 bytes need two (128).
        int length = ((message.length + 8) / 64 + 1) * 64;
        byte[] padded = new byte[length];
        System.arraycopy(message, 0, padded, 0, message.length);
        padded[message.length] = (byte) 0x80;
        // The long keeps the bit count from overflowing for messages of 256 MiB or more.
        long bits = (long) message.length * 8;
        for (int i = 0; i < 8; i++)
        {
            byte b = (byte) (bits >>> (i * 8));
            // Byte i holds bits i*8 and up of the count: big-endian order writes it backward from
            // the last byte, little-endian order forward from length-8.
            padded[bigEndian ? length - 1 - i : length - 8 + i] = b;
        }
        return padded;
    }

    static int bigEndianInt(byte[] b, int o)
    {
        return (b[o] & 0xff) << 24 | (b[o + 1] & 0xff) << 16 | (b[o + 2] & 0xff) << 8 | (b[o + 3] & 0xff);
    }

    static byte[] toBigEndianBytes(int[] h)
    {
        byte[] result = new byte[h.length * 4];
        for (int i = 0; i < result.length; i++)
            result[i] = (byte) (h[i >> 2] >>> (24 - (i & 3) * 8));
        return result;
    }

    private static byte[] digest(byte[] message, int algorithm)
    {
        // 0 picks MD5, 1 picks SHA-1, and any other value picks SHA-256.
        return algorithm == 0 ? MD5.digest(message)
            : algorithm == 1 ? digest(message) : SHA256.digest(message);
    }

    private SHA1()
    {
    }
}
