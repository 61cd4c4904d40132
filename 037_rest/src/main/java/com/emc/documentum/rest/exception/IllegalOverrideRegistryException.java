/*
 * Unchecked IllegalArgumentException subtype that callers can catch specifically or as its parent
 * type.
 */
package com.emc.documentum.rest.exception;

public class IllegalOverrideRegistryException extends IllegalArgumentException {

	private static final long serialVersionUID = 8237864048508772388L;
	
	public IllegalOverrideRegistryException() {
	}
	
	public IllegalOverrideRegistryException(String m)   {
		super(m);
	}

}
