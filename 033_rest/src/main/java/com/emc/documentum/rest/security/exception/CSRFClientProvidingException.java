package com.emc.documentum.rest.security.exception;

import com.emc.documentum.rest.config.MessageBundle;

/**
 * Exception used if something go wrong in the CSRF protection process.
 * 
 */

public class CSRFClientProvidingException extends IllegalArgumentException {

	private static final long serialVersionUID = -3554082912935286452L;

	/**
	 * The code is a MessageBundle key and args fill in its message. Being an
	 * IllegalArgumentException, it is unchecked and marks bad client input.
	 */
	public CSRFClientProvidingException(String code, Object... args) {
		super(MessageBundle.INSTANCE.get(code, args));
	}

	public CSRFClientProvidingException(Throwable e, String code, Object... args) {
		super(MessageBundle.INSTANCE.get(code, args), e);
	}
}
