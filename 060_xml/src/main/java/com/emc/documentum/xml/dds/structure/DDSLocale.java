package com.emc.documentum.xml.dds.structure;

/**
 * A locale of a locale-aware data set (such as "en"), which is the first step of its content paths.
 */
public class DDSLocale {

    private final String id;

    public DDSLocale(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
