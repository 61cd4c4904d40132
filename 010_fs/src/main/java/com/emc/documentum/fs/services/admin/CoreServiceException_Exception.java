/*
 * A checked JAX-WS fault exception that pairs a message, and optionally a cause, with a
 * CoreServiceException_Bean as the SOAP fault detail.
 */
package com.emc.documentum.fs.services.admin;

import javax.xml.ws.WebFault;

@WebFault(
    name = "CoreServiceException",
    targetNamespace = "http://admin.services.fs.documentum.emc.com/"
)
public class CoreServiceException_Exception
    extends java.lang.Exception
{

    /**
     * Stored as passed in, null included, and returned unchanged by getFaultInfo.
     */
    private CoreServiceException_Bean faultInfo;

    
    public CoreServiceException_Exception(String message, CoreServiceException_Bean faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    
    /**
     * Passes the cause to Exception so the underlying error stays in the chain.
     */
    public CoreServiceException_Exception(String message, CoreServiceException_Bean faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    
    public CoreServiceException_Bean getFaultInfo() {
        return faultInfo;
    }

}
