package com.emc.documentum.rest.config.version;

/**
 * The earlier API versions whose resources can still be served (compatibility mode).
 */
public enum CompatibleVersion {
    SEVEN_DOT_ONE("7.1"),
    SEVEN_DOT_TWO("7.2");

    private final String version;

    private CompatibleVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
