package com.emc.documentum.rest.filter.translator.function;

/**
 * Escapes the LIKE wildcards '%' and '_' (and the escape character '\' itself) with '\', to be
 * used with ESCAPE '\'.
 */
public final class LikeWildcardEscaper {
    private static final char ESCAPE = '\\';

    private LikeWildcardEscaper() {
    }

    public static boolean isEscapingNeeded(String text) {
        return text.indexOf('%') >= 0 || text.indexOf('_') >= 0 || text.indexOf(ESCAPE) >= 0;
    }

    public static String escape(String text) {
        StringBuilder escaped = new StringBuilder(text.length() + 8);
        for (char c : text.toCharArray()) {
            if (c == '%' || c == '_' || c == ESCAPE) {
                escaped.append(ESCAPE);
            }
            escaped.append(c);
        }
        return escaped.toString();
    }
}
