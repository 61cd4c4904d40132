/*
 * Checked exception that JAX-WS maps to the CollaborationServiceException fault, carrying the
 * fault's detail bean alongside a plain message and an optional cause.
 */
package com.emc.documentum.fs.services.collaboration;

import javax.xml.ws.WebFault;

@WebFault(name = "CollaborationServiceException", targetNamespace = "http://collaboration.services.fs.documentum.emc.com/")
public class CollaborationServiceException_Exception
    extends Exception
{

	/**
	 * Set only by the constructors, since there is no setter; it holds whatever bean the caller
	 * passed, null included.
	 */
	private CollaborationServiceException_Bean faultInfo;

	public CollaborationServiceException_Exception(String message, CollaborationServiceException_Bean faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public CollaborationServiceException_Exception(String message, CollaborationServiceException_Bean faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	public CollaborationServiceException_Bean getFaultInfo() {
		return faultInfo;
	}

}
