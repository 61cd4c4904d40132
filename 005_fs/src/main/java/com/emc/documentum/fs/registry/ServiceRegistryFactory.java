package com.emc.documentum.fs.registry;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

/**
 * A factory for creating references to an {@link IServiceRegistry}.
 */
public class ServiceRegistryFactory {

    /**
     * The property <code>Properties</code> key to set with name of the
     * <code>IServiceRegistry</code> implementation.
     */
    private static final String PROVIDER_PROPERTY =
            "com.emc.documentum.fs.registry.provider";

    /**
     * The default <code>IServiceRegistry</code> implementation.
     */
    private static final String DEFAULT_PROVIDER =
            "com.emc.documentum.fs.registry.jaxr.impl.ServiceRegistry";

    /**
     * The static instance of the <code>ServiceRegistryFactory</code>.
     */
    private static final ServiceRegistryFactory INSTANCE =
            new ServiceRegistryFactory();

    /**
     * Private, parameterless constructor to create instance.
     */
    private ServiceRegistryFactory() {
    }

    /**
     * Gets a reference to the <code>ServiceRegistryFactory</code> singleton
     * instance.
     *
     * @return the <code>ServiceRegistryFactory</code> instance.
     */
    public static ServiceRegistryFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Gets a reference to an <code>IServiceRegistry</code> implementation.
     *
     * @param props the <code>Properties</code> to construct the
     *                  <code>IServiceRegistry</code> implementation with.
     *
     * @return the <code>IServiceRegistry</code> implementation.
     *
     * @throws ServiceRegistryException if the attempt to create the
     *         <code>IServiceRegistry</code> fails.
     */
    public IServiceRegistry getRegistry(final Properties props)
            throws ServiceRegistryException {
        // The default provider is used when the property is absent; a null props throws
        // NullPointerException.
        final String provider = props.getProperty(PROVIDER_PROPERTY,
                                                  DEFAULT_PROVIDER);

        try {
            // Resolved through the class loader that loaded this factory.
            final Class<?> clazz = Class.forName(provider);
            // Takes the first public constructor, so a provider should expose exactly one, taking
            // a single Properties argument. The order of getConstructors is unspecified, and a
            // class with none fails with ArrayIndexOutOfBoundsException.
            final Constructor<?> constructor =
                    clazz.getConstructors()[0];

            return (IServiceRegistry) constructor.newInstance(props);
        } catch (ClassNotFoundException e) {
            throw new ServiceRegistryConfigurationException(provider, e);
        } catch (IllegalAccessException e) {
            throw new ServiceRegistryConfigurationException(provider, e);
        } catch (InvocationTargetException e) {
            // A ServiceRegistryException from the constructor is rethrown unwrapped; any other
            // cause is wrapped as a configuration exception.
            if (e.getTargetException() instanceof ServiceRegistryException) {
                throw (ServiceRegistryException) e.getTargetException();
            }
            throw new ServiceRegistryConfigurationException(provider, e);
        } catch (InstantiationException e) {
            throw new ServiceRegistryConfigurationException(provider, e);
        }
    }
}
