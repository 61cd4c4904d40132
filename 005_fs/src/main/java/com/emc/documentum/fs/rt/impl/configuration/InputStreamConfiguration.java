/*
 * Loads key-value properties from a stream once, at construction, and serves them as typed
 * lookups. Each typed getter converts the string from getString. Each overload with a default
 * falls back only when the plain lookup yields null.
 */
package com.emc.documentum.fs.rt.impl.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class InputStreamConfiguration implements ILocalConfiguration {

    private final Properties m_properties = new Properties();

    public InputStreamConfiguration(InputStream is) throws IOException {
        // Properties.load leaves the stream open, so the caller keeps it and must close it; read
        // failures escape the constructor as IOException.
        m_properties.load(is);
    }

    public String getString(String key) {
        return m_properties.get(key) != null ? String.valueOf(m_properties.get(key)) : null;
    }

    public Integer getInteger(String key) {
        // Integer.valueOf throws NumberFormatException for text such as "12a", so a bad value
        // fails here rather than returning null.
        return getString(key) != null ? Integer.valueOf(getString(key)) : null;
    }

    public Long getLong(String key) {
        return getString(key) != null ? Long.valueOf(getString(key)) : null;
    }

    public Boolean getBoolean(String key) {
        final String value = getString(key);
        // Matching ignores case, so "YES" and "Off" are recognised; a null value fails every test
        // and reaches the null branch.
        if ("true".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value)) {
            return Boolean.TRUE;
        } else if ("false".equalsIgnoreCase(value) || "off".equalsIgnoreCase(value) || "no".equalsIgnoreCase(value)) {
            return Boolean.FALSE;
        } else if (value == null) {
            return null;
        } else {
            // Any other value goes to Boolean.getBoolean, which reads
            // the JVM system property of that name; a missing key returns null.
            return Boolean.getBoolean(key);
        }
    }

    public String[] getStringArray(String key) {
        final List<String> result = new ArrayList<String>();
        int index = 0;
        // Reads key, then key.1, key.2 and so on, stopping at the first absent key: with a, a.1
        // and a.3 set, only the values of a and a.1 are returned. A missing base key gives an
        // empty array, never null.
        for (String arrayKey = key; m_properties.containsKey(arrayKey); arrayKey = key + "." + ++index) result.add(
                getString(arrayKey));
        return result.toArray(new String[result.size()]);
    }

    public String getString(String key, String defaultValue) {
        return getString(key) != null ? getString(key) : defaultValue;
    }

    public Integer getInteger(String key, Integer defaultValue) {
        // An unparsable value still throws instead of yielding the default.
        return getInteger(key) != null ? getInteger(key) : defaultValue;
    }

    public Long getLong(String key, Long defaultValue) {
        return getLong(key) != null ? getLong(key) : defaultValue;
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        return getBoolean(key) != null ? getBoolean(key) : defaultValue;
    }
}
