package com.emc.documentum.rest.search.error;

import com.emc.documentum.rest.config.MessageBundle;

/**
 * This is an Exception thrown to show when a query has an attribute which is
 * invalid or not present in the search index.
 * 
 */
public class IllegalAttributeException extends IllegalArgumentException {

	private static final long serialVersionUID = 1457490122346433956L;

	/**
	 * Must keep a public no-arg constructor because SearchErrorHandler creates this class
	 * reflectively.
	 */
	public IllegalAttributeException() {
		super(MessageBundle.INSTANCE.get("E_SEARCH_INVALID_ATTRIBUTE"
				));
	}
}
