package com.emc.documentum.xml.dds.ant.type;

/**
 * A file set whose files belong to one locale (for example "en"); without a locale the files are
 * locale neutral.
 */
public abstract class LocalisedFileSet extends DDSFileSet {

    private String locale;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
