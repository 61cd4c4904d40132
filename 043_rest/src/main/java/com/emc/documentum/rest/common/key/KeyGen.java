/*
 * Builds string cache keys and Base64 SHA-256 digests from arbitrary values. md5Encode hashes
 * through makeDigest and then applies a salted MD5 encoding, and makeUserCacheKey embeds that
 * result so the key holds an encoding of the password rather than the value passed in.
 */
package com.emc.documentum.rest.common.key;

import java.security.MessageDigest;

import org.springframework.security.authentication.encoding.Md5PasswordEncoder;
import org.springframework.security.crypto.codec.Base64;

public final class KeyGen {
    private static final String SALT = "The quick brown fox jumps over the lazy dog";

    private static final Md5PasswordEncoder ENCODER = new Md5PasswordEncoder();

    private KeyGen() {
    }

    /**
     * Joins repository, user and encoded password with $, then appends each non-null misc value,
     * so ("repo", "bob", pw, "x", null) yields "repo$bob$<md5Encode(pw)>$x"; a null repository or
     * user becomes the text null.
     */
    public static String makeUserCacheKey(final String repositoryName, final String user, final Object password,
                                            final Object... misc) {
        StringBuilder sb = new StringBuilder(String.valueOf(repositoryName)).append("$").append(user).append("$")
                .append(md5Encode(password));
        if (misc != null && misc.length > 0) {
            for (Object m : misc) {
                if (m != null) {
                    sb.append("$").append(m);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Each value, null included, is followed by $, so ("a", 1) gives "a$1$"; a null array rather
     * than a null element throws NullPointerException.
     */
    public static String makeGenericCacheKey(final Object... input) {
        StringBuilder sb = new StringBuilder();
        for (Object in : input) {
            sb.append(in).append("$");
        }
        return sb.toString();
    }

    public static String makeDigest(final Object... input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");

            // Byte arrays feed the digest raw, other values as UTF-8 text plus $, and null as
            // null$, so ("a", null) hashes the bytes of a$null$.
            for (Object in : input) {
                if (in instanceof byte[]) {
                    md.update((byte[]) in);
                } else {
                    String str = (in == null ? "null" : in.toString()) + "$";
                    md.update(str.getBytes("UTF-8"));
                }
            }

            return new String(Base64.encode(md.digest()), "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String md5Encode(final Object password) {
        String digest = makeDigest(password);
        return ENCODER.encodePassword(digest, SALT);
    }
}
