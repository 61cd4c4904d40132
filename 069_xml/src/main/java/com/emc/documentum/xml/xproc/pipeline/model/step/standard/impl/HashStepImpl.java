/*
 * Picks the hash code for the p:hash step by algorithm name and returns it as an anonymous
 * AbstractHashAlgorithm, whose getHash turns a string into lower-case hexadecimal. Each variant
 * gives the base class a default version and checks the version only when getHash runs, so an
 * unsupported version fails at hashing time, not when the algorithm is chosen. CRC, MD and SHA go
 * through the JDK's CRC32 and MessageDigest. HMAC-SHA uses javax.crypto.Mac with a key read from
 * the params map. Every input, including a null one, is hashed as its UTF-8 bytes.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.namespace.QName;

/**
 * Standard step p:hash: the hash of the value option (UTF-8 bytes) replaces the matched
 * nodes, as lower-case hexadecimal. Algorithms: crc (version 32), md (version 5), sha
 * (versions 1, 256, 384, 512), and the extension emx:hmac-sha (versions 1, 256, 384, 512,
 * with the key given as the emx:key parameter).
 */
public final class HashStepImpl extends BaseHashStepImpl {

    @Override
    AbstractHashAlgorithm getHashAlgorithm(QName algName, String version, final Map<QName, String> params) {
        // Names are tested in turn, and the first equal constant wins. A name that matches none
        // reaches the error at the end of the method.
        if (ALG_CRC.equals(algName)) {
            return new AbstractHashAlgorithm(version) {
                protected String getDefaultVersion() {
                    return "32";
                }

                public String getHash(String strInput) {
                    // Only version "32" passes here.
                    checkVersion(this, "32");
                    CRC32 crc = new CRC32();
                    crc.update(bytes(strInput));
                    // %08x zero-pads the CRC to eight hex digits, so a checksum of 0x1A comes out
                    // as "0000001a" and the output width is fixed.
                    return String.format("%08x", crc.getValue());
                }
            };
        }
        if (ALG_MD.equals(algName)) {
            return new AbstractHashAlgorithm(version) {
                protected String getDefaultVersion() {
                    return "5";
                }

                public String getHash(String strInput) {
                    checkVersion(this, "5");
                    return digest("MD5", strInput);
                }
            };
        }
        if (ALG_SHA.equals(algName)) {
            return new AbstractHashAlgorithm(version) {
                protected String getDefaultVersion() {
                    return "1";
                }

                public String getHash(String strInput) {
                    checkVersion(this, "1", "256", "384", "512");
                    // The version is mapped to the JDK digest name, so "256" asks MessageDigest
                    // for "SHA-256".
                    return digest("1".equals(getVersion()) ? "SHA-1" : "SHA-" + getVersion(), strInput);
                }
            };
        }
        if (EXT_ALG_HMAC_SHA.equals(algName)) {
            return new AbstractHashAlgorithm(version) {
                protected String getDefaultVersion() {
                    return "1";
                }

                public String getHash(String strInput) {
                    checkVersion(this, "1", "256", "384", "512");
                    // A null params map is treated like a map without the key, and both raise
                    // XC0036.
                    String key = params == null ? null : params.get(EXT_PARAM_KEY);
                    if (key == null) {
                        dynamicError(XProcException.ERR_XC0036, "No key parameter for " + EXT_ALG_HMAC_SHA);
                    }
                    // The JCE algorithm name is built from the version, so version "384" gives
                    // "HmacSHA384". The same name labels the SecretKeySpec built from the key's
                    // UTF-8 bytes.
                    String macName = "HmacSHA" + getVersion();
                    try {
                        Mac mac = Mac.getInstance(macName);
                        mac.init(new SecretKeySpec(bytes(key), macName));
                        return hex(mac.doFinal(bytes(strInput)));
                    } catch (Exception e) {
                        dynamicError(XProcException.ERR_XC0036, e);
                        // The throw only gives the compiler a terminating statement after
                        // dynamicError. Any failure from getInstance, init or doFinal is reported
                        // as XC0036.
                        throw new AssertionError();
                    }
                }
            };
        }
        dynamicError(XProcException.ERR_XC0036, "Unsupported hash algorithm: " + algName);
        throw new AssertionError();
    }

    /**
     * Compares the algorithm's current version with each allowed value by exact string equality,
     * so "256" passes but " 256" does not.
     */
    private void checkVersion(AbstractHashAlgorithm alg, String... versions) {
        for (String v : versions) {
            if (v.equals(alg.getVersion())) {
                return;
            }
        }
        dynamicError(XProcException.ERR_XC0036, "Unsupported hash version: " + alg.getVersion());
    }

    private String digest(String algorithm, String input) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(bytes(input)));
        } catch (Exception e) {
            dynamicError(XProcException.ERR_XC0036, e);
            throw new AssertionError();
        }
    }

    private static byte[] bytes(String s) {
        try {
            // Null becomes the empty string, so it hashes like "". UTF-8 is a charset every Java
            // platform must support, so the catch below is not expected to run.
            return (s == null ? "" : s).getBytes("UTF-8");
        } catch (UnsupportedEncodingException uee) {
            throw new AssertionError(uee);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte yields two lower-case hex digits, high nibble first. The & 0xf mask drops
            // sign extension: byte 0xFF (-1) shifted right by 4 is still -1, and masking gives 15,
            // so the output is "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
