package com.emc.documentum.fs.rt.context;

import com.emc.documentum.fs.rt.ServiceInvocationException;

/**
 * Subtype of ServiceInvocationException, so handlers for that type also catch this one. Every
 * constructor only forwards to the superclass.
 */
public class ServiceInstantiationException extends ServiceInvocationException {

    /** Creates an exception with the specified resource key and message arguments. */
    public ServiceInstantiationException(String resourceKey, Object... messageArgs) {
        super(resourceKey, messageArgs);
    }

    /** Creates an exception with the specified resource key and message arguments that wraps the specified cause. */
    public ServiceInstantiationException(String resourceKey, Throwable cause, Object... messageArgs) {
        super(resourceKey, cause, messageArgs);
    }

    /** Creates an exception with the specified code that wraps the specified cause. */
    public ServiceInstantiationException(String resourceKey, Throwable cause) {
        // A (String, Throwable) call resolves here, not to the varargs form with empty message
        // arguments.
        super(resourceKey, cause);
    }

    /** Creates an exception that wraps the specified cause. */
    public ServiceInstantiationException(Throwable cause) {
        super(cause);
    }

    /**
     * A single String call resolves here, because Java prefers a fixed-arity match over varargs.
     */
    public ServiceInstantiationException(String errorCode )
    {
        super(errorCode);
    }
}
