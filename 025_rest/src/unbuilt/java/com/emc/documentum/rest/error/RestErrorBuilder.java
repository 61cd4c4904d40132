package com.emc.documentum.rest.error;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.representation.RestError;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builder to build the {@link RestError} object; errors built with a throwable are
 * also logged, server errors (status >= 500) at error level, others as warnings
 * <p/>
 */
public class RestErrorBuilder {

    private RestError restError;
    private Throwable throwable;
    // arguments for message template
    private Object[] args;
    private List<String> details;

    private static final Log LOGGER = LogFactory.getLog(RestErrorBuilder.class);

    public RestErrorBuilder(Throwable throwable) {
        this.throwable = throwable;
        this.restError = new RestError();
    }

    /**
     * set status
     */
    public RestErrorBuilder status(int status) {
        restError.setStatus(status);
        return this;
    }

    /**
     * set error code
     */
    public RestErrorBuilder code(String code) {
        restError.setCode(code);
        return this;
    }

    /**
     * set arguments
     */
    public RestErrorBuilder args(Object... args) {
        this.args = args;
        return this;
    }

    /**
     * set details
     */
    public RestErrorBuilder details(List<String> details) {
        this.details = details;
        return this;
    }

    /**
     * build the error
     */
    public RestError build() {
        // The message must be set before logging, because logMessage reads it from the RestError.
        setMessage();
        // Each call to build adds the details again to the same RestError instance.
        setDetails();
        // Only errors built with a throwable are logged. Status 500 and above logs at error level,
        // anything lower as a warning.
        if (throwable != null) {
            if (restError.getStatus() < 500) {
                LOGGER.warn(logMessage(), throwable);
            } else {
                // server errors are logged at error level
                LOGGER.error(logMessage(), throwable);
            }
        }
        return restError;
    }

    private void setMessage() {
        // The error code is used as the message bundle key, and args fill in its template.
        restError.setMessage(MessageBundle.INSTANCE.get(restError.getCode(), args));
    }

    private void setDetails() {
        if (details != null) {
            for (String detail : details) {
                restError.addDetail(detail);
            }
        }
    }

    private String logMessage() {
        // The log line combines status, code and resolved message through the
        // REST_ERROR_LOG_MESSAGE template.
        return MessageBundle.INSTANCE.get("REST_ERROR_LOG_MESSAGE", restError.getStatus(), restError.getCode(), restError.getMessage());
    }
}
