/*
 * Signals query validation failures as a CoreServiceException subtype; each constructor forwards
 * to the matching superclass constructor.
 */
package com.emc.documentum.fs.services.core;

public class QueryValidationException
    extends CoreServiceException
{


    public QueryValidationException() {
        super();
    }

    public QueryValidationException(String errorCode, Object... messageArgs) {
        super(errorCode, messageArgs);
    }

    /**
     * The cause comes first here but is passed to the superclass after the error code.
     */
    public QueryValidationException(Throwable cause, String errorCode, Object... messageArgs) {
        super(errorCode, cause, messageArgs);
    }

    public QueryValidationException(Throwable cause) {
        super(cause);
    }

    public QueryValidationException(String errorCode) {
        super(errorCode);
    }

}
