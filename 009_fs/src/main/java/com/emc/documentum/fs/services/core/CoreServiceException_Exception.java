/*
 * Checked exception that carries a CoreServiceException_Bean as its fault payload; the @WebFault
 * annotation ties it to the CoreServiceException fault, and getFaultInfo returns the stored bean.
 */
package com.emc.documentum.fs.services.core;

import javax.xml.ws.WebFault;

/**
 * Fault raised by the core services.
 */
@WebFault(name = "CoreServiceException", targetNamespace = "http://core.services.fs.documentum.emc.com/")
public class CoreServiceException_Exception extends Exception {
    
    /**
     * Neither constructor checks this value, so it can be null.
     */
    private CoreServiceException_Bean faultInfo;

    public CoreServiceException_Exception(String message, CoreServiceException_Bean faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Also keeps the underlying throwable as the cause.
     */
    public CoreServiceException_Exception(String message, CoreServiceException_Bean faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public CoreServiceException_Bean getFaultInfo() {
        return faultInfo;
    }

}
