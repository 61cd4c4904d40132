/*
 * Singleton reading a boolean setting from the shared application environment.
 */
package com.emc.documentum.rest.config;

public enum CommonParamConfig {
    INSTANCE;

    private CommonParamConfig(){
        // Runs once on first use, registering the properties file before any lookup.
        AppEnvironment.INSTANCE.addLastPropertySource("rest-api-common-param-config.properties");
    }

    public boolean isEntryHasDefaultThunmbnail(){
        return AppEnvironment.INSTANCE.get("rest.entry.thumbnail.default",
                Boolean.class,false);
    }
}
