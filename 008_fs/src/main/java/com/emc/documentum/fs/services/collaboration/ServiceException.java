/*
 * Checked exception that pairs a message with a ServiceException_Bean fault payload, so a
 * web-service fault named ServiceException can surface as a Java exception.
 */
package com.emc.documentum.fs.services.collaboration;

import com.emc.documentum.fs.rt.ServiceException_Bean;

import javax.xml.ws.WebFault;

@WebFault(name = "ServiceException", targetNamespace = "http://rt.fs.documentum.emc.com/")
@SuppressWarnings("serial")
public class ServiceException extends Exception {

    /**
     * Held exactly as passed to either constructor, null included, and returned as is by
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
        return faultInfo;
    }
}
