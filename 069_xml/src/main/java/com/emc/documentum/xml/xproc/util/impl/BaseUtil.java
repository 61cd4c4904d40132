package com.emc.documentum.xml.xproc.util.impl;

import java.util.List;

/**
 * String helpers. The class is abstract with a protected constructor; Util adds the rest.
 */
abstract class BaseUtil {

    protected BaseUtil() {
    }

    /** True for null and the empty string. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** True for null, the empty string and a string of whitespace only. */
    public static boolean isEmptyOrWhitespace(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Equality where two nulls are equal. */
    public static boolean isEqual(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    /** The whitespace-separated tokens of the string; no empty tokens. */
    public static List<String> splitAtSpaces(String str) {
        return stringAsList(str, "\\s", true);
    }

    /**
     * Splits the string at runs of separators matching the regular expression. Null gives null;
     * with skipEmpty, empty tokens (before a leading separator) are left out.
     */
    public static List<String> stringAsList(String str, String separatorRegex, boolean skipEmpty) {
        if (str == null) {
            return null;
        }
        List<String> result = CollectionUtil.list();
        for (String token : str.split("(" + separatorRegex + ")+")) {
            if (!skipEmpty || token.length() > 0) {
                result.add(token);
            }
        }
        return result;
    }
}
