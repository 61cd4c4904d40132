package com.emc.documentum.rest.model.expression;

/**
 * SimpleDateFormat pattern with milliseconds and a numeric zone offset such as +0100.
 */
public class PropertyExpressionUtil {
    /**
     * Date format for date string values in expressions.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
}
