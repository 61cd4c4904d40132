/*
 * A checked fault that JAX-WS can map to a SOAP fault: the message and optional cause go to
 * Exception, and the fault detail travels as the bean held alongside.
 */
package com.emc.documentum.fs.services.search;

import com.emc.documentum.fs.jaxws.compat.SerializableException_Bean;

import javax.xml.ws.WebFault;

/**
 * The fault the search service port declares: the runtime's SerializableException as the
 * client receives it.
 */
@WebFault(name = "SerializableException", targetNamespace = "http://rt.fs.documentum.emc.com/")
public class SerializableException extends Exception {

    /**
     * Fault detail returned by getFaultInfo; it is stored exactly as passed, so it is null when
     * the caller passes null.
     */
    private SerializableException_Bean faultInfo;

    public SerializableException(String message, SerializableException_Bean faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public SerializableException(String message, SerializableException_Bean faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public SerializableException_Bean getFaultInfo() {
        return faultInfo;
    }

}
