package com.emc.documentum.fs.services.ci;

import com.emc.documentum.fs.rt.ServiceException_Bean;

import javax.xml.ws.WebFault;

/**
 * The namespace is the runtime namespace, not the ci one, and the detail maps to the runtime
 * ServiceException_Bean. The name clashes with com.emc.documentum.fs.rt.ServiceException, so
 * imports must pick the right one.
 */
@WebFault(name = "ServiceException", targetNamespace = "http://rt.fs.documentum.emc.com/")
public class ServiceException
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private ServiceException_Bean faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public ServiceException(String message, ServiceException_Bean faultInfo) {
        super(message);
        // The fault bean is stored as given and may be null.
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public ServiceException(String message, ServiceException_Bean faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.emc.documentum.fs.rt.ServiceException_Bean
     */
    public ServiceException_Bean getFaultInfo() {
        return faultInfo;
    }

}
