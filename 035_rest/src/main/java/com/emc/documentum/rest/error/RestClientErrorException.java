package com.emc.documentum.rest.error;

import com.emc.documentum.rest.config.MessageBundle;

import org.springframework.http.HttpStatus;

/**
 * Represents client error by the way of corresponding HTTP status, custom
 * error code and optional explanation details. The error code is packaged as
 * localized message. Therefore you can get the final externalized message by 1st
 * fetching the error code via @see RestClientErrorException#getErrorCode() and 2nd
 * feeding it into com.emc.documentum.rest.config.MessageBundle to get localized
 * message. Alternatively you can get localized message directly by
 * RestClientErrorException#getMessage().
 */
public class RestClientErrorException extends RuntimeException {
	/**
	 * Code and args are stored as given; getArgs returns this same array. The text is only
	 * resolved when getMessage is called.
	 */
	public RestClientErrorException(String code, Object[] args,
			HttpStatus status, String details) {
		this.code = code;
		this.args = args;
		this.status = status;
		this.details = details;
	}

	@Override
	public String getMessage() {
		// Looked up from MessageBundle on every call, with args filling the placeholders of the
		// code's message. The message is never stored in the exception.
		return MessageBundle.INSTANCE.get(code, args);
	}
	
	/**
	 * Error code as localized thrown from the exception. Along with this code
	 * there are additional arguments as number of <code>Object</code> provided
	 * by @see getArgs() for feeding MessageBundle#get(String, Object[])
	 */
	public String getErrorCode() {
		return code;
	}
	
	/**
	 * HTTP status recording the nature of the error.
	 */
	public HttpStatus getHttpStatus() {
		return status;
	}

	/**
	 * Optional explanation about the details of the error.
	 */
	public String getDetails() {
		return details;
	}

	/**
	 * arguments additional input for feeding error message placeholders
	 */
	public Object[] getArgs() {
		return args;
	}

	private final String code;
	private final Object[] args;
	private final HttpStatus status;
	private final String details;
}
