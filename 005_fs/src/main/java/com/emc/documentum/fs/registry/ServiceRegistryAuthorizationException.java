package com.emc.documentum.fs.registry;

/**
 * This exception indicates that registry operation authorization has failed. To distinguish
 * authorization failure from authentication failure two exceptions are defined -
 * this and ServiceRegistryAuthenticationException For example, the account may
 * exist, but the user may not have "modify" right to edit the object.
 * <p>
 */
public class ServiceRegistryAuthorizationException extends
		ServiceRegistryException {
}
