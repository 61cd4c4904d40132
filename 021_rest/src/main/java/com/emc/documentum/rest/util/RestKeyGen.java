/*
 * Deprecated static facade; each method forwards its arguments to the KeyGen method of the same
 * name and returns its result.
 */
package com.emc.documentum.rest.util;

import com.emc.documentum.rest.common.key.KeyGen;

/**
 * Delegates to "{@link com.emc.documentum.rest.common.key.KeyGen}", please switch to it in the future.
 */
@Deprecated
public final class RestKeyGen {
    /**
     * The private constructor leaves only the static forwarders for use.
     */
    private RestKeyGen() {
    }

    public static String makeUserCacheKey(String repositoryName, String user, Object password, Object ... misc) {
        return KeyGen.makeUserCacheKey(repositoryName, user, password, misc);
    }

    public static String makeGenericCacheKey(final Object... input) {
        return KeyGen.makeGenericCacheKey(input);
    }

    public static String makeDigest(final Object... input) {
        return KeyGen.makeDigest(input);
    }

    public static String md5Encode(final Object password) {
        return KeyGen.md5Encode(password);
    }
}
