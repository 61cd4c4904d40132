// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

public class DfUtil {
    /** Doubles each single quote so that the value can stand inside a quoted DQL string. */
    public static String escapeQuotedString(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
