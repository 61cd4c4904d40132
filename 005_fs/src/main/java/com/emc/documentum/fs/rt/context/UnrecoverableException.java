package com.emc.documentum.fs.rt.context;

import com.emc.documentum.fs.rt.ServiceException;

/**
 * Extends ServiceException directly rather than ServiceInvocationException. All constructors just
 * forward their arguments.
 */
public class UnrecoverableException extends ServiceException {

    /** Creates an exception with the specified resource key and message arguments. */
    public UnrecoverableException(String resourceKey, Object... messageArgs) {
        super(resourceKey, messageArgs);
    }

    /** Creates an exception with the specified resource key and message arguments that wraps the specified cause. */
    public UnrecoverableException(String resourceKey, Throwable cause, Object... messageArgs) {
        super(resourceKey, cause, messageArgs);
    }

    /** Creates an exception with the specified code that wraps the specified cause. */
    public UnrecoverableException(String resourceKey, Throwable cause) {
        super(resourceKey, cause);
    }

    /** Creates an exception that wraps the specified cause. */
    public UnrecoverableException(Throwable cause) {
        super(cause);
    }

    /**
     * A single String call picks this overload over the varargs one, since fixed arity wins.
     */
    public UnrecoverableException(String errorCode )
    {
        super(errorCode);
    }
}
