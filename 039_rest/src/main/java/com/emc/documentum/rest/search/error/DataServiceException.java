package com.emc.documentum.rest.search.error;

/**
 * Unchecked failure of the search service (building, running or reading a search).
 */
public class DataServiceException extends RuntimeException {

	private static final long serialVersionUID = -1740581536380185329L;

	public DataServiceException(String message) {
		super(message);
	}

	public DataServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
