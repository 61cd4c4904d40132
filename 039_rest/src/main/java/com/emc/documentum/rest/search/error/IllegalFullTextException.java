package com.emc.documentum.rest.search.error;

import com.emc.documentum.rest.config.MessageBundle;

/**
 * This is an Exception thrown to show when a query has an attribute which as doesn't confine to 
 * the domain specific or grammatically valid search expression.
 * 
 * 
 */
public class IllegalFullTextException extends IllegalArgumentException {

	private static final long serialVersionUID = -4436644721244563918L;

	/**
	 * Bundled message with no full-text argument filled in.
	 */
	public IllegalFullTextException () {
		super(MessageBundle.INSTANCE.get("E_SEARCH_INVALID_FULLTEXT"));
	}
	
	/**
	 * SearchErrorHandler passes a message already formatted with the query's full text, with the
	 * DFC exception as cause.
	 */
	public IllegalFullTextException(String message, Throwable cause){
		super (message, cause);
		
	}
	
	
}
