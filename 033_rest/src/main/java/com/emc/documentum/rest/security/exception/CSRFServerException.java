package com.emc.documentum.rest.security.exception;

import com.emc.documentum.rest.config.MessageBundle;

/**
 * Exception used if something go wrong in the CSRF protection process.
 *
 */

public class CSRFServerException extends RuntimeException {
    
	private static final long serialVersionUID = -3995989571254039505L;

    /**
     * Unchecked, with its message taken from MessageBundle by code. Used for server-side failures
     * such as token generation.
     */
    public CSRFServerException(String code, Object... args) {
        super(MessageBundle.INSTANCE.get(code, args));
    }

    public CSRFServerException(Throwable t, String code, Object... args) {
        super(MessageBundle.INSTANCE.get(code, args), t);
    }

}
