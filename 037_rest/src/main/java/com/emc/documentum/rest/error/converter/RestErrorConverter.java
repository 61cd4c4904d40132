package com.emc.documentum.rest.error.converter;

import com.emc.documentum.rest.model.RestError;

/**
 *Mapping converter to get from the actual Exception to the common {@link com.emc.documentum.rest.model.RestError} format
 */
public interface RestErrorConverter {

    /**
     * Builds the RestError for the exception the implementation holds.
     */
    public RestError convert();
}
