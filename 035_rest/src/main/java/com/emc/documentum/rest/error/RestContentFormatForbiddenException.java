/*
 * Unchecked exception with no state of its own; its message is always looked up in the message
 * bundle under one fixed code with no arguments.
 */
package com.emc.documentum.rest.error;

import com.emc.documentum.rest.config.MessageBundle;

public class RestContentFormatForbiddenException extends RuntimeException {
	
	private static final long serialVersionUID = 4645778361377092897L;

	public RestContentFormatForbiddenException() {
		super();
	}
	
	@Override
	public String getMessage() {
		return MessageBundle.INSTANCE.get("E_VALIDATION_CONTENT_FORMAT_FORBIDDEN", new Object[0]);
	}
}
