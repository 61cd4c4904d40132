package com.emc.documentum.rest.error;

/**
 * Indicates required service is unavailable. Attempting to access service in
 * such a case may results in invalid operation or service activities. Caller
 * of the service needs to take corresponding for the exception in order to gain
 * the access to the service. 
 */
public class RestServiceAvailabilityException extends RuntimeException {

	/**
	 * serviceName and detail are only carried for callers and never appear in getMessage.
	 */
	public RestServiceAvailabilityException(Throwable e, String serviceName, String detail) {
		super(e);
		this.serviceName = serviceName;
		this.detail = detail;
	}

	@Override
	public String getMessage() {
		// Delegates to the cause, so a null cause makes this throw NullPointerException.
		return getCause().getMessage();
	}

	public String getDetail() {
		return detail;
	}

	public String getServiceName(){
		return this.serviceName;
	}


	private final String serviceName;
	
	private final String detail;
}
