/*
 * Keeps one lazily created map per thread: get and put work on the calling thread's map, and clear
 * removes it so the next access starts empty.
 */
package com.emc.documentum.rest.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-thread (per-request) values of the repository context: repository, login, session, ...
 */
public final class ContextHolder {
    private static final ThreadLocal<Map<String, Object>> CONTEXT = new ThreadLocal<Map<String, Object>>() {
        @Override
        protected Map<String, Object> initialValue() {
            return new HashMap<String, Object>();
        }
    };

    private ContextHolder() {
    }

    public static Object get(String key) {
        return CONTEXT.get().get(key);
    }

    public static void put(String key, Object value) {
        CONTEXT.get().put(key, value);
    }

    public static void clear() {
        // Call this when a request ends, so a pooled thread does not carry its values into the
        // next request.
        CONTEXT.remove();
    }
}
