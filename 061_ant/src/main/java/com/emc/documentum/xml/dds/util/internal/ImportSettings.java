package com.emc.documentum.xml.dds.util.internal;

/**
 * How files are imported into a library: the parser configuration, the options of libraries
 * created on the way, the locale and the name of the retention library.
 */
public class ImportSettings {

    private final LSParserConfiguration domConfiguration = new LSParserConfiguration();
    private int libraryOptions;
    private String locale;
    private String retentionLibName;

    public ImportSettings(int libraryOptions) {
        this.libraryOptions = libraryOptions;
    }

    public LSParserConfiguration getDOMConfiguration() {
        return domConfiguration;
    }

    public int getLibraryOptions() {
        return libraryOptions;
    }

    public void setLibraryOptions(int libraryOptions) {
        this.libraryOptions = libraryOptions;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getRetentionLibName() {
        return retentionLibName;
    }

    public void setRetentionLibName(String retentionLibName) {
        this.retentionLibName = retentionLibName;
    }
}
