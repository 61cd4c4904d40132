/*
 * Checks for, and strips, an @ suffix on user names.
 */
package com.emc.documentum.rest.util;

public class UsernameUtil {

    private UsernameUtil() {
    }

    public static boolean hasRealmSuffix(String name) {
        return name != null && name.contains("@");
    }

    public static String removeDomainSuffix(String name) {
        if (name == null) {
            return "";
        }
        int index = name.indexOf("@");
        // Only the text before the first @ is kept; a name that starts with @, such as @corp, is
        // returned unchanged.
        return index > 0 ? name.substring(0, index) : name;
    }
}
