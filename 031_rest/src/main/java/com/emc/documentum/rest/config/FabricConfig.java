package com.emc.documentum.rest.config;

public enum FabricConfig {

    INSTANCE;

    FabricConfig() {
        AppEnvironment.INSTANCE.addLastPropertySource("rest-api-fabric.properties");
    }

    /**
     * Gets the reserved request parameters, read as a comma separated list from the property
     * "rest.reserved.query.parameters".
     *
     * @return a list of reserved request parameters
     */
    public String[] reservedRequestParameters() {
        // An unset property yields a one-element array holding an empty string, not an empty
        // array; entries are not trimmed.
        return AppEnvironment.INSTANCE.get("rest.reserved.query.parameters", String.class, "").split(",");
    }
}
