package com.emc.documentum.xml.xproc.serialization;

/**
 * Thrown when the serializer factory implementation cannot be loaded.
 */
public class SerializerFactoryConfigurationError extends Error {

    public SerializerFactoryConfigurationError(String message, Throwable cause) {
        super(message, cause);
    }
}
