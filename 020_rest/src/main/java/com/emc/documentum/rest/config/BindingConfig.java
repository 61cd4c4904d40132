package com.emc.documentum.rest.config;

/**
 * Settings shared by the JSON and XML readers and writers of the annotated models: whether text
 * values read from clients are passed through the HTML sanitizer (rest.security.sanitize.enabled,
 * default true) and whether null fields are written (rest.binding.write.null, default false).
 */
public final class BindingConfig {
    private final boolean sanitize;
    private final boolean writeNull;

    private BindingConfig(boolean sanitize, boolean writeNull) {
        this.sanitize = sanitize;
        this.writeNull = writeNull;
    }

    public static BindingConfig create() {
        return new BindingConfig(
                (Boolean) AppEnvironment.INSTANCE.get("rest.security.sanitize.enabled", Boolean.class, Boolean.TRUE),
                (Boolean) AppEnvironment.INSTANCE.get("rest.binding.write.null", Boolean.class, Boolean.FALSE));
    }

    public boolean isSanitize() {
        return sanitize;
    }

    public boolean isWriteNull() {
        return writeNull;
    }
}
