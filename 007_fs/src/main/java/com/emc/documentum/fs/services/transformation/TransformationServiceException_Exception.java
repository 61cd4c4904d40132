/*
 * Checked exception that JAX-WS maps the transformation service's own SOAP fault to. It keeps the
 * unmarshalled fault bean next to the message and the optional cause, and exposes the bean through
 * getFaultInfo.
 */
package com.emc.documentum.fs.services.transformation;

import javax.xml.ws.WebFault;

@WebFault(name = "TransformationServiceException", targetNamespace = "http://transformation.services.fs.documentum.emc.com")
public class TransformationServiceException_Exception
    extends Exception
{

    /**
     * Set once by a constructor and read back unchanged by getFaultInfo.
     */
    private TransformationServiceException_Bean faultInfo;

    public TransformationServiceException_Exception(String message, TransformationServiceException_Bean faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public TransformationServiceException_Exception(String message, TransformationServiceException_Bean faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public TransformationServiceException_Bean getFaultInfo() {
        return faultInfo;
    }

}
