package com.emc.documentum.fs.rt.impl;

public class ContentTransformationException extends ServiceFrameworkException {

	/**
     * Constructor.
     * @param errorCode the error code
     * @param messageArgs message arguments
     */
    public ContentTransformationException(String errorCode, Object... messageArgs) {
        super(errorCode, messageArgs);
    }

    /**
     * Constructor.
     * @param errorCode the error code
     * @param cause the root cause
     * @param messageArgs message arguments
     */
    public ContentTransformationException(String errorCode, Throwable cause, Object... messageArgs) {
        super(errorCode, cause, messageArgs);
    }

    /**
     * Constructor.
     * @param errorCode the error code
     * @param cause the root cause
     */
    public ContentTransformationException(String errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    /**
     * Constructor.
     * @param cause the root cause
     */
    public ContentTransformationException(Throwable cause) {
        super(cause);
    }
}
