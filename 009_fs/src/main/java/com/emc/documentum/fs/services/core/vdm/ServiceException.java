/*
 * Checked exception that JAX-WS maps to the ServiceException SOAP fault. Its namespace is the rt
 * one, not the vdm namespace used by this package's other fault.
 */
package com.emc.documentum.fs.services.core.vdm;

import com.emc.documentum.fs.rt.ServiceException_Bean;

import javax.xml.ws.WebFault;

@WebFault(name = "ServiceException", targetNamespace = "http://rt.fs.documentum.emc.com/")
public class ServiceException extends Exception {

    /**
     * Holds the detail bean given at construction, which may be null. Clients read it through
     * getFaultInfo.
     */
    private ServiceException_Bean faultInfo;

    public ServiceException(String message, ServiceException_Bean faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public ServiceException(String message, ServiceException_Bean faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public ServiceException_Bean getFaultInfo() {
        return this.faultInfo;
    }
}
