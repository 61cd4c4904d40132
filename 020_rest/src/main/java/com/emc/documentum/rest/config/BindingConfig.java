package com.emc.documentum.rest.config;

/**
 * The settings object handed from the message converters' configuration to the JSON and XML
 * readers and writers of the annotated models, and on to their field serializers; none of them
 * reads a setting from it yet.
 */
public final class BindingConfig {

    private BindingConfig() {
    }

    public static BindingConfig create() {
        return new BindingConfig();
    }
}
