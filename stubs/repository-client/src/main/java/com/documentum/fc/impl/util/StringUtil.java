// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.impl.util;

public class StringUtil {
    public static boolean isEmptyOrNull(String value) {
        return value == null || value.length() == 0;
    }
}
