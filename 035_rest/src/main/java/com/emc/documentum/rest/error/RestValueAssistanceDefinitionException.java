package com.emc.documentum.rest.error;

/**
 * REST unchecked exception for Value Assistance or Preset related definition
 * error.
 */
public class RestValueAssistanceDefinitionException extends RuntimeException {

	public RestValueAssistanceDefinitionException(Throwable e) {
		super(e);
	}

	private static final long serialVersionUID = 4645778361377092897L;

	@Override
	public String getMessage() {
		// The message comes from the cause, which must not be null.
		return getCause().getMessage();
	}

}
