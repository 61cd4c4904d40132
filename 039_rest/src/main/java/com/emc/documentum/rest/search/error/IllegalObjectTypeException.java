package com.emc.documentum.rest.search.error;

import com.emc.documentum.rest.config.MessageBundle;

/**
 * This is runtime exception which is thrown when an object type is not valid
 * 
 */
public class IllegalObjectTypeException extends IllegalArgumentException {

	private static final long serialVersionUID = -527811303325012358L;

	/**
	 * SearchErrorHandler creates this reflectively, through this constructor, for name-not-found
	 * errors.
	 */
	public IllegalObjectTypeException() {
		super(MessageBundle.INSTANCE.get("E_SEARCH_INVALID_TYPE"));
	}

}
