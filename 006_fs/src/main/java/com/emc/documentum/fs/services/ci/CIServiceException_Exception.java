package com.emc.documentum.fs.services.ci;

import javax.xml.ws.WebFault;

/**
 * Client-side fault wrapper. The SOAP fault detail maps to CIServiceException_Bean, not to
 * CIServiceException.
 */
@WebFault(name = "CIServiceException", targetNamespace = "http://ci.services.fs.documentum.emc.com/")
public class CIServiceException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private CIServiceException_Bean faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public CIServiceException_Exception(String message, CIServiceException_Bean faultInfo) {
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
    public CIServiceException_Exception(String message, CIServiceException_Bean faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.emc.documentum.fs.services.ci.CIServiceException_Bean
     */
    public CIServiceException_Bean getFaultInfo() {
        // Returns the fault detail; null if null was passed at construction.
        return faultInfo;
    }

}
