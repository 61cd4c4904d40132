package com.emc.documentum.fs.rt.impl.configuration;

/**
 * Read access to runtime settings by key. A missing key reads as null, or as the given default.
 * A string array is read from key, key.1, key.2, ... up to the first missing one.
 */
public interface ILocalConfiguration {
    String getString(String key);

    String getString(String key, String defaultValue);

    Integer getInteger(String key);

    Integer getInteger(String key, Integer defaultValue);

    Long getLong(String key);

    Long getLong(String key, Long defaultValue);

    Boolean getBoolean(String key);

    Boolean getBoolean(String key, Boolean defaultValue);

    String[] getStringArray(String key);
}
