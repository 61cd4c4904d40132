package com.emc.documentum.xml.dds.structure;

/**
 * A data set: a named collection of content and metadata in the main store.
 */
public class DDSDataSet {

    private final String alias;
    private final boolean localeAware;
    private final String defaultLocale;

    public DDSDataSet(String alias, boolean localeAware, String defaultLocale) {
        this.alias = alias;
        this.localeAware = localeAware;
        this.defaultLocale = defaultLocale;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isLocaleAware() {
        return localeAware;
    }

    /** The locale used when none is asked for, or null. */
    public String getDefaultLocale() {
        return defaultLocale;
    }
}
