package com.emc.documentum.rest.search.error;

import com.emc.documentum.rest.config.MessageBundle;

/**
 * This is an Exception thrown to show when facet name is not valid.
 * 
 *
 */
public class IllegalFacetNameException extends IllegalArgumentException {
	private static final long serialVersionUID = 4916356875125963757L;
	
	public IllegalFacetNameException() {
		super(MessageBundle.INSTANCE.get("E_SEARCH_INVALID_FACET"));
	}
	
	/**
	 * Keeps the bundled message and attaches the cause.
	 */
	public IllegalFacetNameException(Throwable cause) {
		super(MessageBundle.INSTANCE.get("E_SEARCH_INVALID_FACET"), cause);
	}
	
	/**
	 * Uses the given text as the whole message instead of the bundle entry.
	 */
	public IllegalFacetNameException(String message){
		super(message);
	}

}
