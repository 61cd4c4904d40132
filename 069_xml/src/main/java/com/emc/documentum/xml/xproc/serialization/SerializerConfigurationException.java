package com.emc.documentum.xml.xproc.serialization;

/**
 * Thrown when a serializer cannot be created with the requested configuration.
 */
public class SerializerConfigurationException extends RuntimeException {

    public SerializerConfigurationException(String message) {
        super(message);
    }

    public SerializerConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
