/*
 * Computes MD5 digests using SHA1's padding in its little-endian form. Its HMAC runs SHA1's shared
 * HMAC code with MD5 as the digest. Each 64-byte block updates four state words over 64 steps, and
 * the state is written out little-endian as 16 bytes.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.gwt.client.StringUtils;

/**
 * MD5 (RFC 1321) in plain Java, as browser code has no java.security.
 */
final class MD5
{
    /**
     * Left-rotation amounts, one for each of the 64 steps, indexed by the step number in the main
     * loop.
     */
    private static final int[] S = {
        7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
        5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
        4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
        6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21 };

    private static final int[] K = new int[64];

    static
    {
        // Each constant is floor(|sin(i+1)| times 2^32), which can exceed the int range, so it is
        // cast to long first and then to int, keeping the low 32 bits.
        for (int i = 0; i < 64; i++)
            K[i] = (int) (long) Math.floor(Math.abs(Math.sin(i + 1)) * 4294967296.0);
    }

    static byte[] digest(byte[] message)
    {
        int[] h = { 0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476 };
        byte[] padded = SHA1.pad(message, false);
        int[] w = new int[16];
        for (int block = 0; block < padded.length; block += 64)
        {
            for (int i = 0; i < 16; i++)
            {
                int o = block + i * 4;
                // Message words are read little-endian here, unlike SHA-1 and SHA-256, which use
                // SHA1.bigEndianInt.
                w[i] = (padded[o] & 0xff) | (padded[o + 1] & 0xff) << 8
                    | (padded[o + 2] & 0xff) << 16 | (padded[o + 3] & 0xff) << 24;
            }
            int a = h[0], b = h[1], c = h[2], d = h[3];
            for (int i = 0; i < 64; i++)
            {
                int f, g;
                // g picks which block word each step mixes in: in order for steps 0 to 15, then
                // 5i+1, 3i+5 and 7i modulo 16.
                if (i < 16) { f = (b & c) | (~b & d); g = i; }
                else if (i < 32) { f = (d & b) | (~d & c); g = (5 * i + 1) & 15; }
                else if (i < 48) { f = b ^ c ^ d; g = (3 * i + 5) & 15; }
                else { f = c ^ (b | ~d); g = (7 * i) & 15; }
                int t = d;
                d = c;
                c = b;
                b = b + Integer.rotateLeft(a + f + K[i] + w[g], S[i]);
                a = t;
            }
            h[0] += a; h[1] += b; h[2] += c; h[3] += d;
        }
        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++)
            result[i] = (byte) (h[i >> 2] >>> ((i & 3) * 8));
        return result;
    }

    static byte[] hmac(String value, String key)
    {
        return SHA1.hmac(StringUtils.toBytes(value), StringUtils.toBytes(key), 0);
    }

    private MD5()
    {
    }
}
