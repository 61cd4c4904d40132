/*
 * Checked exception that JAX-WS maps to the CoreServiceException SOAP fault in the vdm namespace.
 * It carries the fault's JAXB detail bean alongside the message and an optional cause.
 */
package com.emc.documentum.fs.services.core.vdm;

import com.emc.documentum.fs.services.core.CoreServiceException_Bean;

import javax.xml.ws.WebFault;

@WebFault(name = "CoreServiceException", targetNamespace = "http://vdm.core.services.fs.documentum.emc.com/")
public class CoreServiceException extends Exception {

    /**
     * Holds the fault detail exactly as passed to the constructor, which may be null. It has no
     * setter.
     */
    private CoreServiceException_Bean faultInfo;

    public CoreServiceException(String message, CoreServiceException_Bean faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public CoreServiceException(String message, CoreServiceException_Bean faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public CoreServiceException_Bean getFaultInfo() {
        return this.faultInfo;
    }
}
