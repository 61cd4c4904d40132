/*
 * Creates serializers by reflection. newInstance reads a class name from the system property named
 * after this class, falling back to SerializerImpl. It loads that class once and returns a factory
 * whose newSerializer builds a new instance through the no-argument constructor on every call.
 */
package com.emc.documentum.xml.xproc.serialization;

/**
 * Creates serializers. The serializer class can be named with the system property of the
 * same name as this class.
 */
public abstract class SerializerFactory {

    private static final String DEFAULT_SERIALIZER =
        "com.emc.documentum.xml.xproc.serialization.impl.SerializerImpl";

    protected SerializerFactory() {
    }

    public static SerializerFactory newInstance() {
        final String className = System.getProperty(SerializerFactory.class.getName(),
            DEFAULT_SERIALIZER);
        final Class<?> serializerClass;
        try {
            // A class that cannot be loaded surfaces as an Error when newInstance is called, not
            // later.
            serializerClass = Class.forName(className);
        } catch (Exception e) {
            throw new SerializerFactoryConfigurationError(
                "Cannot load serializer: " + className, e);
        }
        return new SerializerFactory() {
            @Override
            public Serializer newSerializer() {
                try {
                    // Any instantiation failure is wrapped, including a ClassCastException when
                    // the class is not a Serializer.
                    return (Serializer) serializerClass.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new SerializerConfigurationException(
                        "Cannot instantiate serializer: " + className, e);
                }
            }
        };
    }

    public abstract Serializer newSerializer();
}
