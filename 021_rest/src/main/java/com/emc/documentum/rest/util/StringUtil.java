package com.emc.documentum.rest.util;

import java.nio.charset.Charset;

public final class StringUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private StringUtil() {
    }

    public static byte[] getUTF8Bytes(String value) {
        return value == null ? null : value.getBytes(UTF8);
    }

    /**
     * Strips one pair of surrounding double quotes, as in a quoted header parameter.
     */
    public static String trimDoubleQuote(String value) {
        if (value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }
}
