/*
 * Null-safe check that a Spring Security Authentication exists and reports itself as
 * authenticated.
 */
package com.emc.documentum.rest.util;

import org.springframework.security.core.Authentication;

public final class AuthTokenUtil {

    private AuthTokenUtil() {
    }

    public static boolean isAuthenticated(Authentication token) {
        return token != null && token.isAuthenticated();
    }
}
