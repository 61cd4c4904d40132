/*
 * A two-step builder: error stores the RestError and returns the builder itself, so calls chain,
 * and build then copies the error's four fields into a new map.
 */
package com.emc.documentum.rest.representation.builder.impl.json;

import com.emc.documentum.rest.representation.RestError;
import com.emc.documentum.rest.representation.builder.ErrorViewBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Renders a RestError as a JSON map: status, code, message and details.
 */
public class JsonErrorViewBuilder implements ErrorViewBuilder {
    private RestError restError;

    @Override
    public JsonErrorViewBuilder error(RestError restError) {
        // Only the last error given is kept, and build must come after a call to error.
        this.restError = restError;
        return this;
    }

    @Override
    public Object build() {
        // A LinkedHashMap keeps insertion order, so iterating the map yields status, code, message
        // and details in that order.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("status", restError.getStatus());
        map.put("code", restError.getCode());
        map.put("message", restError.getMessage());
        map.put("details", restError.getDetails());
        return map;
    }
}
