/*
 * Checked JAX-WS fault exception for the CoreServiceException fault in the admin namespace; it
 * holds the core package's CoreServiceException_Bean as its fault details, returned as given by
 * getFaultInfo, while Exception keeps the message and optional cause.
 */
package com.emc.documentum.fs.services.admin;

import com.emc.documentum.fs.services.core.CoreServiceException_Bean;

import javax.xml.ws.WebFault;

@WebFault(name = "CoreServiceException", targetNamespace = "http://admin.services.fs.documentum.emc.com/")
public class CoreServiceException
		extends Exception
{

	private CoreServiceException_Bean faultInfo;

	
	public CoreServiceException(String message,
			CoreServiceException_Bean faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	
	public CoreServiceException(String message,
			CoreServiceException_Bean faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	
	public CoreServiceException_Bean getFaultInfo() {
		return faultInfo;
	}

}
