/*
 * Checked JAX-WS fault exception for the ServiceException fault, whose namespace is the runtime
 * one rather than the admin one; it stores the given ServiceException_Bean and returns it from
 * getFaultInfo.
 */
package com.emc.documentum.fs.services.admin;

import com.emc.documentum.fs.rt.ServiceException_Bean;

import javax.xml.ws.WebFault;

@WebFault(name = "ServiceException", targetNamespace = "http://rt.fs.documentum.emc.com/")
public class ServiceException
		extends Exception
{

	private ServiceException_Bean faultInfo;

	
	public ServiceException(String message,
			ServiceException_Bean faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	
	public ServiceException(String message,
			ServiceException_Bean faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	
	public ServiceException_Bean getFaultInfo() {
		return faultInfo;
	}

}
