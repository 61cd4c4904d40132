package com.emc.documentum.rest.http;

/**
 * Names of the request attributes the service itself sets.
 */
public enum RequestAttributeName {
    REQUEST_DISPATCHER("_emc_dctm_request_dispatcher");

    private final String name;

    private RequestAttributeName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
