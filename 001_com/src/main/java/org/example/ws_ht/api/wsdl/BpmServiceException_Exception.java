/*
 * Checked fault raised by the workflow and task services: each constructor passes the message, and
 * optionally a cause, to Exception and keeps the fault detail bean alongside it.
 */
package org.example.ws_ht.api.wsdl;

import javax.xml.ws.WebFault;

/**
 * Fault raised by the workflow and task services.
 */
@WebFault(name = "BpmServiceException", targetNamespace = "http://www.example.org/WS-HT/api/wsdl")
public class BpmServiceException_Exception extends Exception {
    
    private BpmServiceException_Bean faultInfo;

    public BpmServiceException_Exception(String message, BpmServiceException_Bean faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public BpmServiceException_Exception(String message, BpmServiceException_Bean faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the detail bean stored at construction; nothing in this class replaces it afterward,
     * and it is null if null was passed.
     */
    public BpmServiceException_Bean getFaultInfo() {
        return faultInfo;
    }

}
