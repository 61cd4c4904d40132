/*
 * Defines a more specific service fault that adds nothing beyond its own fault and XML type names;
 * every constructor forwards its arguments unchanged to ServiceException.
 */
package com.emc.documentum.fs.rt;

import javax.xml.bind.annotation.XmlType;
import javax.xml.ws.WebFault;

/**
 * Naming its own fault bean and XML type lets it travel as a distinct fault instead of a plain
 * ServiceException.
 */
@WebFault(name = "ServiceInvocationException", targetNamespace = "http://rt.fs.documentum.emc.com/", faultBean = "com.emc.documentum.fs.rt.ServiceInvocationException_Bean")
@XmlType(name = "ServiceInvocationException", namespace = "http://rt.fs.documentum.emc.com/")
public class ServiceInvocationException extends ServiceException
{

    //----------------------- Constructors -------------------------
    public ServiceInvocationException(String errorCode, Object... messageArgs)
    {
        // With no message arguments, the varargs call passes a zero-length array up.
        super(errorCode, messageArgs);
    }

    public ServiceInvocationException(String errorCode, Throwable cause, Object... messageArgs)
    {
        super(errorCode, cause, messageArgs);
    }

    public ServiceInvocationException(String errorCode, Throwable cause)
    {
        super(errorCode, cause);
    }

    public ServiceInvocationException(Throwable cause)
    {
        super(cause);
    }

    public ServiceInvocationException(String errorCode)
    {
        super(errorCode);
    }

}
