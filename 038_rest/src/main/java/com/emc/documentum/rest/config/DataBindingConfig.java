/*
 * Singleton enum that, on first use, adds rest-api-data-binding.properties as the last property
 * source and then reads the core and extension base-package keys, passing null as the default.
 */
package com.emc.documentum.rest.config;

public enum DataBindingConfig {
    INSTANCE;

    private DataBindingConfig() {
        AppEnvironment.INSTANCE.addLastPropertySource("rest-api-data-binding.properties");
    }

    public String getCoreBasePackage() {
        return AppEnvironment.INSTANCE.get("rest.binding.core.basePackage", String.class, null);
    }

    public String getExtBasePackages() {
        return AppEnvironment.INSTANCE.get("rest.binding.ext.basePackages", String.class, null);
    }
}
