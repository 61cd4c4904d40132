package com.emc.documentum.rest.error;

/**
 * Thrown when the user may read an object but not save the change asked for (403).
 */
public class RestNoPersistPermissionException extends RuntimeException {

	private static final long serialVersionUID = 2950125218864773402L;

	public RestNoPersistPermissionException(String message) {
		super(message);
	}

	public RestNoPersistPermissionException(String message, Throwable cause) {
		super(message, cause);
	}
}
