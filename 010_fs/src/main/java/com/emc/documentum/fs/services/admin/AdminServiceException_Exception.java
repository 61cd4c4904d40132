/*
 * Wraps an AdminServiceException_Bean in a checked exception that JAX-WS maps to the
 * AdminServiceException fault, so client code reads the fault details through getFaultInfo next to
 * the message and optional cause.
 */
package com.emc.documentum.fs.services.admin;

import javax.xml.ws.WebFault;

@WebFault(name = "AdminServiceException", targetNamespace = "http://admin.services.fs.documentum.emc.com/")
public class AdminServiceException_Exception
		extends Exception
{

	private AdminServiceException_Bean faultInfo;

	
	public AdminServiceException_Exception(String message,
			AdminServiceException_Bean faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	
	public AdminServiceException_Exception(String message,
			AdminServiceException_Bean faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	
	public AdminServiceException_Bean getFaultInfo() {
		return faultInfo;
	}

}
