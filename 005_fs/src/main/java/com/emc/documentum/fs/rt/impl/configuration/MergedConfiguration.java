/*
 * Layers a higher-priority configuration over a lower-priority one. Each scalar lookup is answered
 * by the higher layer when it yields non-null, and otherwise by the lower. String arrays merge by
 * position: higher entries override lower ones, and lower entries fill the tail. Both layers are
 * queried on every call; nothing is cached here.
 */
package com.emc.documentum.fs.rt.impl.configuration;

class MergedConfiguration implements ILocalConfiguration {

    /**
     * Despite its name, this holds the lower-priority layer, which is used only as a fallback.
     */
    private final ILocalConfiguration m_baseConfiguration;
    /**
     * The higher-priority layer, passed first to the constructor and consulted first.
     */
    private final ILocalConfiguration m_newConfiguration;

    /**
     * Combines two configurations.
     *
     * @param higherPriorityConfiguration
     *            Higher priority configuration
     * @param lowerPriorityConfiguration
     *            Lower priority configuration
     */
    public MergedConfiguration(
            final ILocalConfiguration higherPriorityConfiguration,
            final ILocalConfiguration lowerPriorityConfiguration) {
        // This non-null check runs only when assertions are enabled; otherwise a null layer fails
        // with NullPointerException at the first lookup.
        assert lowerPriorityConfiguration != null && higherPriorityConfiguration != null;
        m_baseConfiguration = lowerPriorityConfiguration;
        m_newConfiguration = higherPriorityConfiguration;
    }

    @Override
    public Boolean getBoolean(final String key)
    {
        // The winning layer is queried twice. FALSE still counts as present, because only null
        // falls through.
        if(m_newConfiguration.getBoolean(key) != null) {
            return m_newConfiguration.getBoolean(key);
        }
        return m_baseConfiguration.getBoolean(key);
    }

    @Override
    public Integer getInteger(final String key)
    {
        if(m_newConfiguration.getInteger(key) != null) {
            return m_newConfiguration.getInteger(key);
        }
        return m_baseConfiguration.getInteger(key);
    }

    @Override
    public Long getLong(final String key)
    {
        if(m_newConfiguration.getLong(key) != null) {
            return m_newConfiguration.getLong(key);
        }
        return m_baseConfiguration.getLong(key);
    }

    @Override
    public String getString(final String key)
    {
        if(m_newConfiguration.getString(key) != null) {
            return m_newConfiguration.getString(key);
        }
        return m_baseConfiguration.getString(key);
    }

    @Override
    public String[] getStringArray(final String key) {
        // Both arrays are fetched up front, so both layers are queried even when one alone decides
        // the result.
        final String[] baseArray = m_baseConfiguration.getStringArray(key);
        final String[] newArray = m_newConfiguration.getStringArray(key);
        if (newArray == null) {
            return baseArray;
        }
        if (baseArray == null) {
            return newArray;
        }
        // A higher array at least as long as the lower one replaces it outright.
        if (newArray.length >= baseArray.length) {
            return newArray;
        }
        // Example: higher [x] over lower [a, b, c] gives [x, b, c]. An empty higher array yields a
        // copy of the lower one.
        final String[] result = new String[baseArray.length];
        System.arraycopy(newArray, 0, result, 0, newArray.length);
        System.arraycopy(baseArray, newArray.length, result, newArray.length, baseArray.length - newArray.length);
        return result;
    }

    @Override
    public String getString(String key, String defaultValue) {
        // Passing null as the layer default means only real values count, so the caller's default
        // applies only when neither layer has the key.
        if(m_newConfiguration.getString(key, null) != null) {
            return m_newConfiguration.getString(key);
        }
        if(m_baseConfiguration.getString(key, null) != null) {
            return m_baseConfiguration.getString(key);
        }
        return defaultValue;
    }

    @Override
    public Integer getInteger(String key, Integer defaultValue) {
        if(m_newConfiguration.getInteger(key, null) != null) {
            return m_newConfiguration.getInteger(key);
        }
        if(m_baseConfiguration.getInteger(key, null) != null) {
            return m_baseConfiguration.getInteger(key);
        }
        return defaultValue;
    }

    @Override
    public Long getLong(String key, Long defaultValue) {
        if(m_newConfiguration.getLong(key, null) != null) {
            return m_newConfiguration.getLong(key);
        }
        if(m_baseConfiguration.getLong(key, null) != null) {
            return m_baseConfiguration.getLong(key);
        }
        return defaultValue;
    }

    @Override
    public Boolean getBoolean(String key, Boolean defaultValue) {
        // A layer value of FALSE still beats the caller's default, since only null falls through.
        if(m_newConfiguration.getBoolean(key, null) != null) {
            return m_newConfiguration.getBoolean(key);
        }
        if(m_baseConfiguration.getBoolean(key, null) != null) {
            return m_baseConfiguration.getBoolean(key);
        }
        return defaultValue;
    }
}
