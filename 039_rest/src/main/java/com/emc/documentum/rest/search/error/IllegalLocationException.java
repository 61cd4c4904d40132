package com.emc.documentum.rest.search.error;

import com.emc.documentum.rest.config.MessageBundle;

/**
 * This is runtime exception which is thrown when a location is invalid
 * 
 */
public class IllegalLocationException extends IllegalArgumentException {

	private static final long serialVersionUID = -6792563501456946710L;

	/**
	 * No-arg form required: SearchErrorHandler instantiates this reflectively for unreachable
	 * locations.
	 */
	public IllegalLocationException() {
		super(MessageBundle.INSTANCE.get("E_SEARCH_INVALID_LOCATION"));
	}

	public IllegalLocationException(String s) {
		super(s);
	}
}
