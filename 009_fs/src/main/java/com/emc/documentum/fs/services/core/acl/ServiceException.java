/*
 * Checked exception that JAX-WS maps to the ServiceException fault, declared in the runtime
 * namespace rather than the access control one. The constructors store the message, an optional
 * cause and the detail bean, and getFaultInfo returns the stored bean reference.
 */
package com.emc.documentum.fs.services.core.acl;

import com.emc.documentum.fs.rt.ServiceException_Bean;

import javax.xml.ws.WebFault;

@WebFault(name = "ServiceException", targetNamespace = "http://rt.fs.documentum.emc.com/")
public class ServiceException
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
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

    /**
     * 
     * @return
     *     returns fault bean: com.emc.documentum.fs.rt.ServiceException_Bean
     */
    public ServiceException_Bean getFaultInfo() {
        return faultInfo;
    }

}
