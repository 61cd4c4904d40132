/*
 * Signals a missing or mismatched CSRF token. Extending AccessDeniedException lets it be handled
 * as an access-denied failure, and its message is looked up in MessageBundle by code and
 * arguments.
 */
package com.emc.documentum.rest.security.exception;

import com.emc.documentum.rest.config.MessageBundle;

import org.springframework.security.access.AccessDeniedException;

/**
 * Exception used if something go wrong in the CSRF protection process.
 *
 */

public class CSRFValidationException extends AccessDeniedException {

	private static final long serialVersionUID = -6672940979396678299L;

	public CSRFValidationException(String code, Object... args) {
		super(MessageBundle.INSTANCE.get(code, args));
	}

	public CSRFValidationException(Throwable e, String code, Object... args) {
		super(MessageBundle.INSTANCE.get(code, args), e);
	}

}
