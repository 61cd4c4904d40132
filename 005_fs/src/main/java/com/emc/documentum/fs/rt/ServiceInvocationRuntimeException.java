/*
 * Defines an unchecked counterpart to ServiceInvocationException whose constructors forward
 * unchanged to DfsRuntimeException, so message building and cause code and group derivation all
 * happen there.
 */
package com.emc.documentum.fs.rt;

import javax.xml.bind.annotation.XmlType;

/**
 * @see DfsRuntimeException
 */
@XmlType(name = "ServiceInvocationRuntimeException", namespace = "http://rt.fs.documentum.emc.com/")
public class ServiceInvocationRuntimeException extends DfsRuntimeException
{

    // ------------------------------- Constructors
    public ServiceInvocationRuntimeException(String errorCode) {
        // Reaches DfsRuntimeException(String), which leaves messageArgs null.
        super(errorCode);
    }

    /**
     * Called with only an error code, the single-String constructor is chosen instead; here an
     * empty argument list arrives as a zero-length array.
     */
    public ServiceInvocationRuntimeException(String errorCode, Object... messageArgs)
    {
        super(errorCode, messageArgs);
    }

    public ServiceInvocationRuntimeException(String errorCode, Throwable cause, Object... messageArgs)
    {
        super(errorCode, cause, messageArgs);
    }

    public ServiceInvocationRuntimeException(String errorCode, Throwable cause)
    {
        super(errorCode, cause);
    }

    public ServiceInvocationRuntimeException(Throwable cause) {
        super(cause);
    }
}
