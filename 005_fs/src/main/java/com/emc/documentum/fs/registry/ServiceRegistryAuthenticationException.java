package com.emc.documentum.fs.registry;

/**
 * This exception indicates that basic authentication with the registry has failed. To distinguish authentication
 * failure from authorization failure two exceptions are defined - this and ServiceRegistryAuthorizationException
 * For example, log in may have failed.
 * <p>
 */
public class ServiceRegistryAuthenticationException extends ServiceRegistryException {
	/**
	 * creates a ServiceRegistryAuthenticationException with given nested exception.
	 *
	 * @param cause nested exception.
	 */
	public ServiceRegistryAuthenticationException(Throwable cause) {
		// Keeping the cause lets callers tell a failed login apart from a failed authorization
		// while still reaching the original error.
		super(cause);
	}
}
