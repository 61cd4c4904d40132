/*
 * Typed readers for plug-in init parameters. Each one looks a name up in the config and converts
 * the raw object. It returns the fallback when the value is null and throws
 * IllegalArgumentException when the value has a type it cannot convert.
 */
package com.emc.documentum.xml.xproc.plugin.impl;

import com.emc.documentum.xml.xproc.plugin.PluginConfig;

public final class PluginConfigUtil {
    private PluginConfigUtil() {
    }

    public static Object getValue(PluginConfig config, String param) {
        return config.getInitParameter(param);
    }

    public static String getString(PluginConfig config, String param, String fallback) {
        Object obj = getValue(config, param);
        return getString(obj, fallback);
    }

    private static String getString(Object obj, String fallback) {
        if (obj == null)
            return fallback;

        // Only real String values are accepted, so an Integer parameter is not turned into text.
        if (obj instanceof String)
            return (String) obj;

        throw new IllegalArgumentException("Not a String value: " + obj);
    }

    public static int getInteger(PluginConfig config, String param, int fallback) {
        Object obj = getValue(config, param);
        return getInteger(obj, fallback);
    }

    /**
     * Integers pass through and strings go through Integer.parseInt, so "42" gives 42 and "4x"
     * throws NumberFormatException. Any other type, such as a Long, is rejected.
     */
    private static int getInteger(Object obj, int fallback) {
        if (obj == null)
            return fallback;

        if (obj instanceof Integer)
            return (Integer) obj;

        if (obj instanceof String)
            return Integer.parseInt((String) obj);

        throw new IllegalArgumentException("Not a String value: " + obj);
    }

    public static boolean getBoolean(PluginConfig config, String param, boolean fallback) {
        Object obj = getValue(config, param);
        return getBoolean(obj, fallback);
    }

    /**
     * Booleans pass through. Strings match yes/true or no/false ignoring case, so "YES" gives
     * true. Any other string, such as "1", or any other type is rejected.
     */
    private static Boolean getBoolean(Object obj, boolean fallback) {
        if (obj == null)
            return fallback;

        if (obj instanceof Boolean)
            return ((Boolean) obj).booleanValue();

        if (obj instanceof String) {
            String str = (String) obj;
            if ("yes".equalsIgnoreCase(str) || "true".equalsIgnoreCase(str))
                return Boolean.TRUE;
            if ("no".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str))
                return Boolean.FALSE;
        }

        throw new IllegalArgumentException("Not a Boolean value: " + obj);
    }
}
