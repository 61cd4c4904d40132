package com.emc.documentum.rest.http;

/**
 * Holds the media types the running service is limited to; DEFAULT until an extension registers
 * another.
 */
public enum ManagedMediaTypeRegistry {
    INSTANCE;

    private volatile ManagedMediaTypes managed = ManagedMediaTypes.DEFAULT;

    /**
     * A null value resets to DEFAULT.
     */
    public void register(ManagedMediaTypes mediaTypes) {
        managed = mediaTypes == null ? ManagedMediaTypes.DEFAULT : mediaTypes;
    }

    public ManagedMediaTypes managed() {
        return managed;
    }

    public boolean jsonOnly() {
        return managed == ManagedMediaTypes.JSON;
    }

    public boolean xmlOnly() {
        return managed == ManagedMediaTypes.XML;
    }
}
