/*
 * Reports a registry configuration problem by passing the given property string, and optionally a
 * nested cause, to ServiceRegistryException's constructors.
 */
package com.emc.documentum.fs.registry;

public class ServiceRegistryConfigurationException extends
		ServiceRegistryException {
	public ServiceRegistryConfigurationException(String property) {
		super(property);
	}

	public ServiceRegistryConfigurationException(String property,
			Throwable cause) {
		super(property, cause);
	}
}
