/*
 * A null collection counts as empty, so callers need no separate null check.
 */
package com.emc.documentum.rest.util;

import java.util.Collection;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
