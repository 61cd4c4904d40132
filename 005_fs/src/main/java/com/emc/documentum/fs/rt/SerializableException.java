package com.emc.documentum.fs.rt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.ws.WebFault;

/**
 * This is a serializable system-level exception.
 * For DFS service exceptions, please extend from DfsRuntimeException or DfsException.
 * @see DfsException
 * @see DfsRuntimeException
 */
@WebFault(name = "SerializableException", targetNamespace = "http://rt.fs.documentum.emc.com/", faultBean = "com.emc.documentum.fs.rt.SerializableException_Bean")
@XmlType(name = "SerializableException", namespace = "http://rt.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class SerializableException extends DfsException {

    // ------------------------------------- Constructors -------------------------------------
    public SerializableException() {}

    /**
     * All constructors only forward to DfsException. The class adds no state of its own.
     */
    public SerializableException(String message, Throwable cause)
    {
        super(message, cause);
    }


    /**
     * With a cause only, no message is supplied here.
     */
    public SerializableException(Throwable cause) {
        super(cause);
    }

    public SerializableException(String message)
    {
        super(message);
    }

}
