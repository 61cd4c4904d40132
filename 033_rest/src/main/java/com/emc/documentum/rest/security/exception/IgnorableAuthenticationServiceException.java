package com.emc.documentum.rest.security.exception;

import org.springframework.security.authentication.AuthenticationServiceException;

/**
 * Authentication service exception for authentication processing that may be ignored.
 */
public class IgnorableAuthenticationServiceException extends AuthenticationServiceException {

	/**
	 * Adds no state of its own; only the type tells callers that this failure may be ignored.
	 */
	public IgnorableAuthenticationServiceException(String msg, Throwable t) {
		super(msg, t);
	}

	public IgnorableAuthenticationServiceException(String msg) {
		super(msg);
	}

}
