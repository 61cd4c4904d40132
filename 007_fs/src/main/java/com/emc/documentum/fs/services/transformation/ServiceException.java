/*
 * Checked exception that JAX-WS maps a ServiceException SOAP fault to. The fault detail is
 * unmarshalled into a bean, which is kept alongside the message and the optional cause.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.rt.ServiceException_Bean;

import javax.xml.ws.WebFault;

@WebFault(name = "ServiceException", targetNamespace = "http://rt.fs.documentum.emc.com/")
public class ServiceException
    extends Exception
{

    /**
     * Fault detail bean. Only the constructors set it and it is never reassigned, so it is null if
     * a caller passed null.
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
        return faultInfo;
    }

}
