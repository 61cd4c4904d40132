package com.emc.documentum.fs.registry;

/**
 * This exception indicates general operation problem with the registry.
 * <p>
 */
public class ServiceRegistryOperationException extends
		ServiceRegistryException {
	/**
	 * creates a ServiceRegistryOperationException.
	 *
	 * @param cause
	 *            nested Exception.
	 */
	public ServiceRegistryOperationException(Throwable cause) {
		// Wraps a registry failure not covered by the connection, authentication or authorization
		// exceptions.
		super(cause);
	}
}
