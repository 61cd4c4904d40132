/*
 * Checked exception that JAX-WS maps to the CoreServiceException SOAP fault in the access control
 * namespace. Each constructor keeps the message, an optional cause and the fault detail bean.
 * getFaultInfo hands back the stored reference as it is, null included.
 */
package com.emc.documentum.fs.services.core.acl;

import com.emc.documentum.fs.services.core.CoreServiceException_Bean;

import javax.xml.ws.WebFault;

@WebFault(name = "CoreServiceException", targetNamespace = "http://acl.core.services.fs.documentum.emc.com/")
public class CoreServiceException
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private CoreServiceException_Bean faultInfo;

    public CoreServiceException(String message, CoreServiceException_Bean faultInfo) {
        super(message);
        // Stored as passed, with no null check.
        this.faultInfo = faultInfo;
    }

    public CoreServiceException(String message, CoreServiceException_Bean faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.emc.documentum.fs.services.core.CoreServiceException_Bean
     */
    public CoreServiceException_Bean getFaultInfo() {
        return faultInfo;
    }

}
