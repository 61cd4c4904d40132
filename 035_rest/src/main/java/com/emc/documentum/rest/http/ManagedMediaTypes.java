package com.emc.documentum.rest.http;

import java.util.Locale;

import org.springframework.http.MediaType;

/**
 * The media types the service may be limited to (the media-type registry of the extensions):
 * DEFAULT serves JSON and XML with JSON as default, JSON and XML serve only that one.
 */
public enum ManagedMediaTypes {
    DEFAULT("default", SupportedMediaTypes.APPLICATION_VND_DCTM_JSON),
    JSON("json", SupportedMediaTypes.APPLICATION_VND_DCTM_JSON),
    XML("xml", SupportedMediaTypes.APPLICATION_VND_DCTM_XML);

    private final String name;
    private final MediaType defaultMediaType;

    private ManagedMediaTypes(String name, MediaType defaultMediaType) {
        this.name = name;
        this.defaultMediaType = defaultMediaType;
    }

    public MediaType getDefault() {
        return defaultMediaType;
    }

    /**
     * The constant with the given name in any case, or null for an unknown name.
     */
    public static ManagedMediaTypes ofName(String name) {
        if (name == null) {
            return null;
        }
        String lower = name.trim().toLowerCase(Locale.ENGLISH);
        for (ManagedMediaTypes type : values()) {
            if (type.name.equals(lower)) {
                return type;
            }
        }
        return null;
    }
}
