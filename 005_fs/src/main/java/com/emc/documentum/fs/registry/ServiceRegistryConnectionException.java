package com.emc.documentum.fs.registry;

/**
 * This exception indicates inability to establish connection with the registry repository for the purpose of
 * registry operations. For example, the registry repository may be unavailable.
 * <p>
 */
public class ServiceRegistryConnectionException extends ServiceRegistryException {
	/**
	 * creates a ServiceRegistryConnectionException.
	 */
	public ServiceRegistryConnectionException() {
		// For failures where there is no lower-level exception to nest.
		super();
	}

	/**
	 * creates a ServiceRegistryConnectionException.
	 *
	 * @param cause nested exception.
	 */
	public ServiceRegistryConnectionException(Throwable cause) {
		// Keeps the lower-level error that made the registry repository unreachable.
		super(cause);
	}
}
