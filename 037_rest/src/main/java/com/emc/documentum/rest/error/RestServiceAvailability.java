package com.emc.documentum.rest.error;

/**
 * Tests whether a service a controller depends on is available; named by
 * {@link com.emc.documentum.rest.error.handler.ServiceAvailability} on the controller.
 * An unavailable service is reported with {@link RestServiceAvailabilityException}.
 */
public abstract class RestServiceAvailability<T> {

    public abstract void checkAvailability(T service) throws RestServiceAvailabilityException;
}
