/*
 * Static helpers that map numeric attribute type codes to type names and parse loosely formatted
 * strings into booleans and ints.
 */
package com.emc.documentum.rest.util;

import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class DataTypeUtil {

    /**
     * Input is lower-cased before the lookup, so "YES" and "On" match, but surrounding spaces do
     * not.
     */
    private static final Set<String> TRUE_VALUES = new HashSet<>(Arrays
            .asList("t", "1", "true", "on", "yes"));

    private static final Set<String> FALSE_VALUES = new HashSet<>(Arrays
            .asList("f", "0", "false", "off", "no"));

    private static final int DF_BOOLEAN = 0;

    private static final int DF_INTEGER = 1;

    private static final int DF_STRING = 2;

    private static final int DF_ID = 3;

    private static final int DF_TIME = 4;

    private static final int DF_DOUBLE = 5;

    private static final int DF_UNDEFINED = 6;

    private DataTypeUtil() {
    }

    /**
     * Codes 2 and 3 both give "string". Code 5 gives "float" only when doubleToFloat is set. Any
     * other code, negatives included, gives "undefined".
     */
    public static String toDataTypeStr(int attrType, boolean doubleToFloat) {
        String type;
        switch (attrType) {
        case DF_BOOLEAN:
            type = "boolean";
            break;
        case DF_INTEGER:
            type = "integer";
            break;
        case DF_STRING:
        case DF_ID:
            type = "string";
            break;
        case DF_TIME:
            type = "datetime";
            break;
        case DF_DOUBLE:
            type = doubleToFloat ? "float" : "double";
            break;
        default:
            type = "undefined";
        }
        return type;
    }

    public static String toDataTypeStr(int attrType) {
        return toDataTypeStr(attrType, false);
    }

    /**
     * Null or empty gives false. Otherwise the word sets are tried, then any integer text: "42"
     * and "-3" give true, "00" gives false. Anything else, such as "maybe", "1.0" or " true",
     * throws IllegalArgumentException.
     */
    public static boolean convertToBoolean(String value) {
        if (Strings.isNullOrEmpty(value)) {
            return false;
        } else if (TRUE_VALUES.contains(value.toLowerCase())) {
            return true;
        } else if (FALSE_VALUES.contains(value.toLowerCase())) {
            return false;
        }
        try {
            final int dfsBool = Integer.parseInt(value);
            return dfsBool != 0;
        } catch (NumberFormatException nfe) {
            throw new IllegalArgumentException("invalid boolean string - " + value);
        }
    }

    /**
     * Null or empty gives 0. A value with a dot is parsed as a double and must be whole, so "3.0"
     * gives 3 and "3.5" throws NumberFormatException. Without a dot, the trimmed text is parsed,
     * so " 7 " gives 7, while text beyond the int range throws.
     */
    public static int convertToInt(String value) {
        int value_t = 0;
        if (null != value && value.length() > 0) {
            if (value.indexOf('.') >= 0) {
                Double doubleValue = new Double(value);
                value_t = doubleValue.intValue();
                // intValue truncates toward zero and clamps to the int range, so any fraction or
                // overflow makes this comparison differ and the method throws.
                if (value_t != doubleValue) {
                    throw new NumberFormatException(value);
                }
            } else {
                value_t = Integer.parseInt(value.trim());
            }
        }
        return value_t;
    }
}
