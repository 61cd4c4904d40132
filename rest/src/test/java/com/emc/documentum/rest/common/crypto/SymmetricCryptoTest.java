/*
 * Checks the symmetric crypto that SymmetricCryptoBuilder builds. It checks that encrypt and
 * decrypt round-trip, and that the output is neither the plain text nor its Base64 form. It checks
 * that two instances built with the same key salt share a key, while a different salt cannot
 * decrypt. It also checks that generateRandomBytes takes its length in bits. Every test builds
 * through jsafe(), so all of them run with the JCE provider name JsafeJCE set on the builder.
 */
package com.emc.documentum.rest.common.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.emc.documentum.rest.common.crypto.impl.SymmetricCryptoBuilder;

import java.nio.charset.Charset;
import java.util.Arrays;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;

/**
 * The symmetric crypto that protects client tokens: default settings (AES/CBC through the
 * JsafeJCE provider name, HMACDRBG256 random), and a salted key that two instances share.
 */
public class SymmetricCryptoTest {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** the provider the service configures by default (rest.security.crypto.provider) */
    private static SymmetricCryptoBuilder jsafe() {
        return new SymmetricCryptoBuilder().jceProviderName("JsafeJCE");
    }

    @Test
    public void encryptedTextDecryptsToThePlainText() throws Exception {
        Crypto crypto = jsafe().build();
        byte[] plain = "user=me||ticket=DM_TICKET=abc".getBytes(UTF8);
        byte[] encrypted = crypto.encrypt(plain);
        // Encryption must change the bytes; an identity transform would fail here.
        assertFalse(Arrays.equals(plain, encrypted));
        // not merely encoded
        assertFalse(Arrays.equals(Base64.encodeBase64(plain), encrypted));
        // Decrypting with the same instance must restore the exact bytes, so decrypt has to accept
        // exactly the format encrypt produces.
        assertArrayEquals(plain, crypto.decrypt(encrypted));
    }

    @Test
    public void saltedKeyIsSharedByInstances() throws Exception {
        byte[] plain = "shared".getBytes(UTF8);
        // Each build() gives a separate instance, so only the shared salt can let the second one
        // derive the same key.
        byte[] encrypted = jsafe().keySalt("s3cret").build().encrypt(plain);
        assertArrayEquals(plain, jsafe().keySalt("s3cret").build().decrypt(encrypted));
    }

    @Test(expected = Exception.class)
    public void otherSaltCannotDecrypt() throws Exception {
        byte[] encrypted = jsafe().keySalt("one").build().encrypt("x".getBytes(UTF8));
        // Decrypting with a key from another salt must throw; any Exception satisfies the
        // expectation, whatever step detects the wrong key.
        jsafe().keySalt("two").build().decrypt(encrypted);
    }

    @Test
    public void randomBytesHaveTheBitLength() throws Exception {
        // The argument is a bit count: 256 bits give 256 / 8 = 32 bytes.
        assertEquals(32, jsafe().build().generateRandomBytes(256).length);
    }
}
