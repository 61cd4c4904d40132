package com.emc.documentum.fs.registry;

/**
 * Base of the failures of a service registry operation; the subclasses say whether the
 * connection, the login, the permissions, the configuration or the operation itself failed.
 */
public class ServiceRegistryException extends Exception {
	public ServiceRegistryException() {
		super();
	}

	public ServiceRegistryException(String message) {
		super(message);
	}

	public ServiceRegistryException(String message, Throwable cause) {
		super(message, cause);
	}

	public ServiceRegistryException(Throwable cause) {
		super(cause);
	}
}
